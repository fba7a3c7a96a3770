/*
 * Holds one pinyin drill, a title and its content text.
 */
package com.galravik.dazizhifaltypingbox.model

data class PinyinDrill(
    val title: String = "",
    val content: String = ""
)
