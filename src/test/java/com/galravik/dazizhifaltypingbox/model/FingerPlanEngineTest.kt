/*
 * Checks the pure planning engine with plain JUnit, with no Android runtime. It covers schedule
 * generation, day completion and the next pending day, finger score updates with the balance
 * score, calibration reports with their bottleneck tip, and the key-to-finger map with its guide
 * text. Each test calls the engine's functions directly and compares exact values, so the expected
 * numbers here pin down the engine's arithmetic.
 */
package com.galravik.dazizhifaltypingbox.model

import com.galravik.dazizhifaltypingbox.model.FingerZone.LEFT_INDEX
import com.galravik.dazizhifaltypingbox.model.FingerZone.LEFT_PINKY
import com.galravik.dazizhifaltypingbox.model.FingerZone.RIGHT_INDEX
import com.galravik.dazizhifaltypingbox.model.FingerZone.RIGHT_MIDDLE
import com.galravik.dazizhifaltypingbox.model.FingerZone.RIGHT_PINKY
import com.galravik.dazizhifaltypingbox.model.FingerZone.RIGHT_RING
import com.galravik.dazizhifaltypingbox.model.FingerZone.THUMB
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class FingerPlanEngineTest {

    @Test
    fun scheduleClimbsToTheTargetAndRotatesFociAndContent() {
        // Five days toward 50 WPM: the expected targets climb by 5 from 30. The two focus zones
        // alternate day by day, and selectType runs 6, 2, 1 and starts again at 6 on day 4.
        val plan = FingerPlanEngine.generateSchedule(TrainingLevel.BEGINNER, 50, 20, 5, listOf(LEFT_PINKY, RIGHT_RING))
        assertEquals(listOf(30, 35, 40, 45, 50), plan.days.map { it.targetWpm })
        assertEquals(listOf(1, 2, 3, 4, 5), plan.days.map { it.dayIndex })
        assertEquals(listOf("左小指", "右无名指", "左小指"), plan.days.take(3).map { it.focusFingerLabel })
        assertEquals(listOf(6, 2, 1, 6), plan.days.take(4).map { it.selectType })
        assertTrue(plan.days.all { it.durationMin == 20 && !it.completed })

        // With one day, the target is the goal itself. An empty focus list falls back to the label
        // of the ALL preset.
        val single = FingerPlanEngine.generateSchedule(TrainingLevel.SPEED, 80, 10, 1, emptyList())
        assertEquals(80, single.days.single().targetWpm)
        assertEquals(FingerFocusPreset.ALL.label, single.days.single().focusFingerLabel)
    }

    @Test
    fun dayCompletionMovesTheNextPendingDayAndTheRate() {
        var plan = FingerPlanEngine.generateSchedule(TrainingLevel.BLIND, 40, 15, 4, listOf(THUMB))
        // Days are marked out of order. Two of four done gives a rate of 50, and the next pending
        // day is the lowest-indexed unfinished one, day 2, not day 4.
        plan = FingerPlanEngine.advanceDayCompletion(plan, 1)
        plan = FingerPlanEngine.advanceDayCompletion(plan, 3)
        assertEquals(2, FingerPlanEngine.completedCount(plan))
        assertEquals(50, plan.completionRate)
        assertEquals(2, FingerPlanEngine.nextPendingDay(plan)!!.dayIndex)
        // Once every day is done, the rate reaches 100 and there is no pending day left, so
        // nextPendingDay returns null.
        plan = FingerPlanEngine.advanceDayCompletion(FingerPlanEngine.advanceDayCompletion(plan, 2), 4)
        assertEquals(100, plan.completionRate)
        assertNull(FingerPlanEngine.nextPendingDay(plan))
    }

    @Test
    fun practiceMovesTouchedZonesAQuarterWithinBoundsAndBalanceFollows() {
        val start = FingerPlanEngine.defaultFingerScores()
        assertEquals(100, FingerPlanEngine.computeFingerBalanceScore(start))
        // Both scores of 100 pull a touched zone a quarter of the way: from the 60 that the
        // untouched RIGHT_INDEX keeps, (100 − 60) / 4 = 10 gives 70. LEFT_INDEX is listed twice
        // but still moves only once, and one zone 10 above the rest lowers the balance from 100 to
        // 90.
        val after = FingerPlanEngine.updateScoresAfterPractice(start, 100, 100, listOf(LEFT_INDEX, LEFT_INDEX))
        assertEquals(70, after[LEFT_INDEX])
        assertEquals(60, after[RIGHT_INDEX])
        assertEquals(90, FingerPlanEngine.computeFingerBalanceScore(after))
        // Moving 21 a quarter of the way toward 0 would give about 16, so the expected 20 shows a
        // floor that scores are clamped to.
        val low = FingerPlanEngine.updateScoresAfterPractice(start + (RIGHT_PINKY to 21), 0, 0, listOf(RIGHT_PINKY))
        assertEquals(20, low[RIGHT_PINKY])
    }

    @Test
    fun calibrationMeasuresAndNamesTheFirstBottleneck() {
        val even = FingerPlanEngine.defaultFingerScores()
        val steady = List(19) { 200L }
        // Nineteen steady gaps of 200 ms make 20 keystrokes. 60000 / 200 gives the expected 300,
        // one error in 20 gives (20 − 1) × 100 / 20 = 95, and since the target of 60 is already
        // passed, the tip reports the goal as reached.
        val report = FingerPlanEngine.evaluateCalibration(steady, 1, 60, even)
        assertEquals(300, report.avgWpm)
        assertEquals(100, report.rhythmStability)
        assertEquals(95, report.accuracyRate)
        assertEquals(100, report.handBalance)
        assertTrue(report.bottleneckTip.startsWith("已达目标"))

        // Each following call changes one input so that a single weakness leads the tip: 5 errors,
        // alternating 100 and 500 ms gaps, a right hand scored 50 against 90, and 2000 ms gaps,
        // which give 60000 / 2000 = 30 WPM, 30 short of 60.
        assertTrue(FingerPlanEngine.evaluateCalibration(steady, 5, 60, even).bottleneckTip.startsWith("错键"))
        val uneven = FingerPlanEngine.evaluateCalibration(listOf(100L, 500L, 100L, 500L), 0, 60, even)
        assertTrue(uneven.rhythmStability < 60)
        assertTrue(uneven.bottleneckTip.startsWith("节奏"))
        val weakRight = even.mapValues { if (it.key.isLeft) 90 else 50 }
        assertTrue(FingerPlanEngine.evaluateCalibration(steady, 0, 60, weakRight).bottleneckTip.startsWith("右手"))
        assertTrue(FingerPlanEngine.evaluateCalibration(List(9) { 2000L }, 0, 60, even).bottleneckTip.startsWith("距目标还差 30"))
    }

    @Test
    fun keysMapToTheirTouchTypingFingerWithAGuide() {
        // Upper- and lower-case letters both map to their touch-typing finger. Full-width
        // punctuation takes the finger of its key, and a Hanzi, typed through pinyin, falls to
        // THUMB.
        assertEquals(LEFT_PINKY, FingerPlanEngine.mapCharToFinger('A'))
        assertEquals(RIGHT_INDEX, FingerPlanEngine.mapCharToFinger('j'))
        assertEquals(RIGHT_MIDDLE, FingerPlanEngine.mapCharToFinger('，'))
        assertEquals(RIGHT_RING, FingerPlanEngine.mapCharToFinger('。'))
        assertEquals(THUMB, FingerPlanEngine.mapCharToFinger('春'))
        // The guide marks home-row keys, adds Shift for capitals and names both thumbs for the
        // space bar.
        assertEquals("F · 左食指（基准键）", FingerPlanEngine.describeNextCharGuide('f'))
        assertEquals("Q · 左小指 + Shift", FingerPlanEngine.describeNextCharGuide('Q'))
        assertEquals("空格 · 双拇指", FingerPlanEngine.describeNextCharGuide(' '))
        assertTrue(FingerPlanEngine.describeNextCharGuide('春').startsWith("春 · 拼音输入后"))
    }
}
