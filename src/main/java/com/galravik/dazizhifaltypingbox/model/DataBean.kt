package com.galravik.dazizhifaltypingbox.model

data class DataBean(
    val type :Int = 0,
    val categories: List<CategoriesBean> = emptyList(),
    val file: String = "",
)
