/*
 * A titled and described group of pinyin drills; items default to empty.
 */
package com.galravik.dazizhifaltypingbox.model

data class PinyinSection(
    val title: String = "",
    val desc: String = "",
    val items: List<PinyinDrill> = emptyList()
)
