package com.galravik.dazizhifaltypingbox.model

data class ListenCategory(
    val title: String = "",
    val desc: String = "",
    val type: String = "",
)
