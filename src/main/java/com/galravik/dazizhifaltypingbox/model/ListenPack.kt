/*
 * Bundles listening categories with their lessons; both lists default to empty.
 */
package com.galravik.dazizhifaltypingbox.model

data class ListenPack(
    val categories: List<ListenCategory> = emptyList(),
    val lessons: List<ListenLesson> = emptyList()
)
