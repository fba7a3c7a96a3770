package com.galravik.dazizhifaltypingbox.model

data class CategoriesBean(
    val index: Int = 0,
    val category: String = "",
    val content: String = "",
)
