package com.galravik.dazizhifaltypingbox.model

/**
 * 校准结束后生成的自检数据
 */
data class CalibrationReport(
    val rhythmStability: Int,
    val handBalance: Int,
    val avgWpm: Int,
    val accuracyRate: Int,
    val errorCount: Int,
    val targetWpm: Int,
    val bottleneckTip: String,
    val createdAtMs: Long = System.currentTimeMillis(),
)
