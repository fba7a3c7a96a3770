/*
 * Holds one listening lesson: its audio URL, length in seconds and text; every field has a
 * default.
 */
package com.galravik.dazizhifaltypingbox.model

data class ListenLesson(
    val id: Int = 0,
    val category: String = "news",
    val title: String = "",
    val author: String = "",
    val subtitle: String = "",
    val audioUrl: String = "",
    val durationSec: Int = 0,
    val text: String = ""
)
