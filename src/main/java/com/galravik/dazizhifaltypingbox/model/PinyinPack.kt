/*
 * Top-level pinyin data: a list of sections, empty by default.
 */
package com.galravik.dazizhifaltypingbox.model

data class PinyinPack(
    val sections: List<PinyinSection> = emptyList()
)
