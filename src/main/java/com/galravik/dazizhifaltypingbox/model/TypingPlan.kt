/*
 * Describes a multi-day typing plan: level, targets, focus fingers, daily tasks and completion,
 * plus sync state, receipt and millisecond times.
 */
package com.galravik.dazizhifaltypingbox.model

data class TypingPlan(
    val planId: String,
    val level: TrainingLevel,
    val targetWpm: Int,
    val dailyMinutes: Int,
    val totalDays: Int,
    val focusFingers: List<FingerZone>,
    val days: List<PlanDayTask>,
    val completionRate: Int,
    val syncState: SyncState = SyncState.PENDING,
    val syncReceiptId: String = "",
    val lastSyncedAtMs: Long = 0L,
    val updatedAtMs: Long = System.currentTimeMillis()
)
