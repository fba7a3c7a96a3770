/*
 * Finger-training rules: the day-by-day schedule of a plan, finger-score updates after practice,
 * day completion, the finger balance score, the calibration report, and the standard touch-typing
 * finger zone of each key with a one-line guide for the next character.
 */
package com.galravik.dazizhifaltypingbox.model

import com.galravik.dazizhifaltypingbox.util.FingerPlanStorage
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sqrt

object FingerPlanEngine {

    /** Every zone starts at 60 (scores live in 20..100). */
    fun defaultFingerScores(): Map<FingerZone, Int> = FingerZone.values().associateWith { 60 }

    /**
     * One task per day. The day target climbs evenly from the level's starting share of targetWpm
     * on day 1 to targetWpm on the last day; each day trains dailyMinutes, focuses the next focus
     * finger in turn (all fingers when none is given) and practises the level's content types in
     * turn.
     */
    fun generateSchedule(
        level: TrainingLevel,
        targetWpm: Int,
        dailyMinutes: Int,
        totalDays: Int,
        focusFingers: List<FingerZone>,
    ): TypingPlan {
        val (startShare, types) = when (level) {
            TrainingLevel.BEGINNER -> 0.6 to listOf(6, 2, 1)
            TrainingLevel.BLIND -> 0.75 to listOf(6, 2, 5)
            TrainingLevel.SPEED -> 0.85 to listOf(2, 5, 11)
        }
        val startWpm = (targetWpm * startShare).roundToInt()
        val days = (1..totalDays).map { day ->
            val dayWpm = if (totalDays > 1) startWpm + (targetWpm - startWpm) * (day - 1) / (totalDays - 1) else targetWpm
            val focusLabel = focusFingers.getOrNull((day - 1) % focusFingers.size.coerceAtLeast(1))?.label
                ?: FingerFocusPreset.ALL.label
            PlanDayTask(
                dayIndex = day,
                title = "第${day}天 · ${focusLabel}专项",
                selectType = types[(day - 1) % types.size],
                targetWpm = dayWpm,
                durationMin = dailyMinutes,
                focusFingerLabel = focusLabel,
            )
        }
        return TypingPlan(
            planId = "plan-${System.currentTimeMillis()}",
            level = level,
            targetWpm = targetWpm,
            dailyMinutes = dailyMinutes,
            totalDays = totalDays,
            focusFingers = focusFingers,
            days = days,
            completionRate = 0,
        )
    }

    /**
     * Each touched zone moves a quarter of the way toward this session's result, the mean of
     * accuracy and stability, and stays within 20..100; untouched zones keep their score.
     */
    fun updateScoresAfterPractice(
        scores: Map<FingerZone, Int>,
        accuracy: Int,
        stability: Int,
        touchedZones: List<FingerZone>,
    ): Map<FingerZone, Int> {
        val result = (accuracy + stability) / 2
        return scores.toMutableMap().apply {
            touchedZones.toSet().forEach { zone ->
                val old = this[zone] ?: 60
                this[zone] = (old + (result - old) / 4).coerceIn(20, 100)
            }
        }
    }

    fun nextPendingDay(plan: TypingPlan): PlanDayTask? = plan.days.firstOrNull { !it.completed }

    /** Marks the day completed and recomputes the completion rate (whole percent). */
    fun advanceDayCompletion(plan: TypingPlan, dayIndex: Int): TypingPlan {
        val days = plan.days.map { if (it.dayIndex == dayIndex) it.copy(completed = true) else it }
        val rate = if (days.isEmpty()) 0 else days.count { it.completed } * 100 / days.size
        return plan.copy(days = days, completionRate = rate, updatedAtMs = System.currentTimeMillis())
    }

    fun completedCount(plan: TypingPlan): Int = plan.days.count { it.completed }

    /** 100 minus the gap between the strongest and the weakest zone, e.g. 80 and 50 give 70. */
    fun computeFingerBalanceScore(scores: Map<FingerZone, Int>): Int {
        val max = scores.values.maxOrNull() ?: return 0
        val min = scores.values.minOrNull() ?: return 0
        return (100 - (max - min)).coerceIn(0, 100)
    }

    /**
     * Speed is characters per minute from the mean interval; rhythm stability is 100 minus the
     * intervals' coefficient of variation in percent; accuracy counts one keystroke per interval
     * plus the first; hand balance is 100 minus the gap between the left- and right-hand mean
     * finger scores. The tip names the first bottleneck: errors, rhythm, hand balance, speed.
     */
    fun evaluateCalibration(
        keystrokeIntervalsMs: List<Long>,
        errorCount: Int,
        targetWpm: Int,
        fingerScores: Map<FingerZone, Int> = FingerPlanStorage.getFingerScores(),
    ): CalibrationReport {
        val mean = keystrokeIntervalsMs.average()
        val sd = sqrt(keystrokeIntervalsMs.sumOf { (it - mean) * (it - mean) } / keystrokeIntervalsMs.size)
        val stability = (100 - sd / mean * 100).roundToInt().coerceIn(0, 100)
        val avgWpm = (60000 / mean).roundToInt()
        val keystrokes = keystrokeIntervalsMs.size + 1
        val accuracy = ((keystrokes - errorCount) * 100 / keystrokes).coerceIn(0, 100)
        val (left, right) = fingerScores.entries.partition { it.key.isLeft }
        val leftAvg = left.map { it.value }.average()
        val rightAvg = right.map { it.value }.average()
        val handBalance = (100 - abs(leftAvg - rightAvg)).roundToInt().coerceIn(0, 100)
        val tip = when {
            accuracy < 90 -> "错键偏多：先放慢速度，击键后手指回到基准键"
            stability < 60 -> "节奏不稳：匀速击键，避免忽快忽慢"
            handBalance < 80 -> "${if (leftAvg < rightAvg) "左" else "右"}手偏弱：多练该侧手指的专项"
            avgWpm < targetWpm -> "距目标还差 ${targetWpm - avgWpm} WPM：保持准确率逐步提速"
            else -> "已达目标速度：可提高目标或延长练习时长"
        }
        return CalibrationReport(
            rhythmStability = stability,
            handBalance = handBalance,
            avgWpm = avgWpm,
            accuracyRate = accuracy,
            errorCount = errorCount,
            targetWpm = targetWpm,
            bottleneckTip = tip,
        )
    }

    private val keyZones: Map<Char, FingerZone> = mapOf(
        "`1qaz~!" to FingerZone.LEFT_PINKY,
        "2wsx@" to FingerZone.LEFT_RING,
        "3edc#" to FingerZone.LEFT_MIDDLE,
        "4rfv5tgb$%" to FingerZone.LEFT_INDEX,
        "6yhn7ujm^&" to FingerZone.RIGHT_INDEX,
        "8ik,*<" to FingerZone.RIGHT_MIDDLE,
        "9ol.(>" to FingerZone.RIGHT_RING,
        "0p;/-=[]'\\):?_+{}\"|" to FingerZone.RIGHT_PINKY,
        " " to FingerZone.THUMB,
    ).flatMap { (keys, zone) -> keys.map { it to zone } }.toMap()

    private const val HOME_KEYS = "asdfjkl;"
    private const val SHIFT_KEYS = "~!@#$%^&*()_+{}|:\"<>?"

    /** Full-width and Chinese punctuation fall on the key that types them. */
    private fun keyOf(c: Char): Char = when (c) {
        '。' -> '.'
        '、' -> '\\'
        '“', '”' -> '"'
        '‘', '’' -> '\''
        '《' -> '<'
        '》' -> '>'
        in '\uFF01'..'\uFF5E' -> c - 0xFEE0
        else -> c
    }.lowercaseChar()

    /** Characters without a key of their own (Chinese characters) are committed with space. */
    fun mapCharToFinger(c: Char): FingerZone = keyZones[keyOf(c)] ?: FingerZone.THUMB

    fun describeNextCharGuide(c: Char): String {
        val key = keyOf(c)
        val zone = keyZones[key] ?: return "$c · 拼音输入后${FingerZone.THUMB.label}按空格上屏"
        if (key == ' ') return "空格 · ${zone.label}"
        val home = if (key in HOME_KEYS) "（基准键）" else ""
        val shift = if (c.isUpperCase() || key in SHIFT_KEYS) " + Shift" else ""
        return "${key.uppercaseChar()} · ${zone.label}$home$shift"
    }
}
