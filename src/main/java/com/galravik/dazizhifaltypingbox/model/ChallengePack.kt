package com.galravik.dazizhifaltypingbox.model

/** 从多篇合并的行列表，[primaryType] 为第一段文章的模式 */
data class ChallengePack(
    val primaryType: Int,
    val lines: List<String>,
)
