/*
 * Groups poems under one type string; items default to empty.
 */
package com.galravik.dazizhifaltypingbox.model

data class PoetrySection(
    val type: String = "",
    val items: List<PoetryItem> = emptyList()
)
