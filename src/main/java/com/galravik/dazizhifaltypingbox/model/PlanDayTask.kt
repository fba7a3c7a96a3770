/*
 * Holds one day of a training plan. Only completed has a default, which is false, so every other
 * field must be passed in.
 */
package com.galravik.dazizhifaltypingbox.model

data class PlanDayTask(
    val dayIndex: Int,       // 第几天
    val title: String,
    val selectType: Int,
    val targetWpm: Int,      // 今日目标速度
    val durationMin: Int,    // 建议训练时长（分钟）
    val focusFingerLabel: String, // 重点手指/板块
    val completed: Boolean = false // 是否完成
)
