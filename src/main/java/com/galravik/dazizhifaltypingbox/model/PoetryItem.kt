/*
 * Holds a poem's title, author and content lines.
 */
package com.galravik.dazizhifaltypingbox.model

data class PoetryItem(
    val title: String = "",
    val author: String = "",
    val content: List<String> = emptyList()
) {
    /**
     * Lines join with no separator, so ["ab","cd"] gives "abcd", and an empty list gives "".
     */
    fun textForTyping(): String =
        if (content.size > 1) content.joinToString("")
        else if (content.isNotEmpty()) content.first()
        else ""
}
