/*
 * Exercises FingerPlanActivity under Robolectric, with FingerPlanStorage as the shared state that
 * both it and TypingPracticeActivity write to. Chip rows and day rows are reached by child index,
 * so these tests depend on the order of chips and days in the layout. The sync step finishes only
 * after the main looper is advanced, and the calibration report is produced by typing alone.
 */
package com.galravik.dazizhifaltypingbox.ui.typing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.galravik.dazizhifaltypingbox.R
import com.galravik.dazizhifaltypingbox.model.SyncState
import com.galravik.dazizhifaltypingbox.model.TrainingLevel
import com.galravik.dazizhifaltypingbox.util.FingerPlanStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The finger-plan screen: a plan generated, saved and synced, a day checked and practised, a calibration. */
@RunWith(RobolectricTestRunner::class)
class FingerPlanTest {

    /**
     * Clicks a chip by its position in the row; the row id picks level, minutes or cycle length.
     */
    private fun FingerPlanActivity.chip(row: Int, index: Int) =
        findViewById<ViewGroup>(row).getChildAt(index).performClick()

    /**
     * Finds a button inside the day row at position index of the schedule list.
     */
    private fun FingerPlanActivity.day(index: Int, button: Int): TextView =
        findViewById<ViewGroup>(R.id.scheduleContainer).getChildAt(index).findViewById(button)

    @Test
    fun aChosenPlanIsSavedSyncedCheckedAndOpenedForPractice() {
        val activity = Robolectric.buildActivity(FingerPlanActivity::class.java).setup().get()
        // The third level chip is SPEED, the first minute chip is 10 minutes and the first cycle
        // chip is 7 days, as the assertions below confirm.
        activity.chip(R.id.rowLevelChips, 2)
        activity.chip(R.id.rowMinuteChips, 0)
        activity.chip(R.id.rowDayCycleChips, 0)
        val button = activity.findViewById<View>(R.id.btnGenerateSyncPlan)
        // Generating saves the plan at once, and the button stays disabled while the sync is
        // pending.
        button.performClick()

        var plan = FingerPlanStorage.getOrCreatePlan()
        assertEquals(TrainingLevel.SPEED, plan.level)
        assertEquals(listOf(10), plan.days.map { it.durationMin }.distinct())
        assertEquals(7, plan.days.size)
        assertFalse(button.isEnabled)

        // One second of looper time lets the sync finish. The receipt then appears in the toast,
        // the badge and the stored plan, and the button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        plan = FingerPlanStorage.getOrCreatePlan()
        assertEquals(SyncState.SYNCED, plan.syncState)
        val receipt = plan.syncReceiptId!!
        assertTrue(receipt.startsWith("PLN-"))
        assertEquals("课表已保存并同步（$receipt）", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.findViewById<TextView>(R.id.tvPlanSyncBadge).text.contains(receipt))
        assertTrue(button.isEnabled)

        activity.day(0, R.id.btnDayCheck).performClick()
        assertEquals("已完成", activity.day(0, R.id.btnDayCheck).text.toString())
        // One of 7 days done is 100 / 7, shown as 14 after whole-number division.
        assertEquals("完成率 14%", activity.findViewById<TextView>(R.id.tvScheduleRate).text.toString())

        activity.day(1, R.id.btnDayGo).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("plan", intent.getStringExtra(TypingRoutes.EXTRA_SOURCE))
        // The day index passed on is 1-based, so the second row carries 2.
        assertEquals(2, intent.getIntExtra(TypingRoutes.EXTRA_PLAN_DAY_INDEX, 0))
        assertEquals(plan.days[1].selectType, intent.getIntExtra(TypingRoutes.EXTRA_SELECT_TYPE, 0))

        val practice = Robolectric.buildActivity(TypingPracticeActivity::class.java, intent).setup().get()
        practice.findViewById<View>(R.id.btnStartPause).performClick()
        val lines = practice.findViewById<ViewGroup>(R.id.lineContainer)
        for (i in 0 until lines.childCount) {
            val row = lines.getChildAt(i)
            // Typing each line's original text into its input completes the practice; no further
            // click is needed to record it.
            row.findViewById<EditText>(R.id.etInput).setText(row.findViewById<TextView>(R.id.tvOriginal).text)
        }
        // The practice marks the plan day done in storage and moves at least one finger score away
        // from 60.
        assertTrue("the practised day is done", FingerPlanStorage.getOrCreatePlan().days[1].completed)
        assertTrue(FingerPlanStorage.getFingerScores().values.any { it != 60 })
    }

    @Test
    fun calibrationNeedsKeystrokesThenReportsAndKeepsTheReport() {
        val activity = Robolectric.buildActivity(FingerPlanActivity::class.java).setup().get()
        // With no input yet, evaluating is refused with a toast asking for at least 3 characters.
        activity.findViewById<View>(R.id.btnEvaluateCalib).performClick()
        assertEquals("请先键入至少 3 个字符采集击键节拍", ShadowToast.getTextOfLatestToast())

        val sample = activity.findViewById<TextView>(R.id.tvCalibPrompt).text.toString()
        val input = activity.findViewById<EditText>(R.id.etCalibInput)
        // Typing the sample one character at a time, with '#' at index 1, gives exactly one error.
        // Finishing the sample saves a report without any button click.
        sample.forEachIndexed { i, c -> input.append(if (i == 1) "#" else c.toString()) }

        val report = FingerPlanStorage.latestCalibration()!!
        assertEquals(1, report.errorCount)
        // Accuracy uses whole-number division; a 20-character sample, for example, would give 19 ×
        // 100 / 20 = 95.
        assertEquals((sample.length - 1) * 100 / sample.length, report.accuracyRate)
        assertEquals("节奏校准报告已保存", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.findViewById<TextView>(R.id.tvCalibReport).text.contains("建议：${report.bottleneckTip}"))

        // An extra character and a click after the report must not save a second one.
        input.append("x")
        activity.findViewById<View>(R.id.btnEvaluateCalib).performClick()
        assertEquals("one attempt, one report", 1, FingerPlanStorage.getCalibrationHistory().size)
    }
}
