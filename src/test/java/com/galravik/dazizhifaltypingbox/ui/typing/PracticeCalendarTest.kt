/*
 * Checks the practice calendar screen against stored history. A raw day entry from eight days back
 * and a fresh saved score are written first, then the calendar activity is built and its week
 * totals, delta badge, summary, balance badge and seven-cell grid are read. All setup must finish
 * before the activity is built, because the screen reads storage as it is set up.
 */
package com.galravik.dazizhifaltypingbox.ui.typing

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.galravik.dazizhifaltypingbox.R
import com.galravik.dazizhifaltypingbox.model.FingerZone
import com.galravik.dazizhifaltypingbox.util.FingerPlanStorage
import com.galravik.dazizhifaltypingbox.util.ScoreStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The calendar: a saved practice checks in, the 7-day series, this week against last, the balance. */
@RunWith(RobolectricTestRunner::class)
class PracticeCalendarTest {

    @Test
    fun savedPracticeShowsInTheWeekSeriesAndCheckIns() {
        val ctx = RuntimeEnvironment.getApplication()
        // Eight days back lies outside the seven-day grid but is counted as last week's total,
        // which gives the 200 asserted below.
        val eightDaysAgo = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -8) }.time
        // Written with commit, which is synchronous, so the entry is on disk before the score is
        // saved and the activity reads it.
        ctx.getSharedPreferences("score_prefs", Context.MODE_PRIVATE).edit()
            .putString("daily_words_json", SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(eightDaysAgo) + ":200")
            .commit()
        ScoreStorage.INSTANCE.saveScore(ctx, 40, 95, 180, 120, false, "practice")
        FingerPlanStorage.recordPracticeFeedback(100, 100, listOf(FingerZone.LEFT_INDEX))

        val calendar = Robolectric.buildActivity(PracticeCalendarActivity::class.java).setup().get()
        // Reads a label's text by view id from the built calendar.
        fun text(id: Int) = calendar.findViewById<TextView>(id).text.toString()
        assertEquals("120 字", text(R.id.tvThisWeekWords))
        assertEquals("200 字", text(R.id.tvLastWeekWords))
        // The delta is this week minus last week: 120 - 200 = -80.
        assertEquals("较上周 -80 字", text(R.id.tvWeekDeltaBadge))
        assertTrue(text(R.id.tvSummary), text(R.id.tvSummary).startsWith("今日 120 字 · 3 分钟"))
        assertTrue(text(R.id.tvSummary).endsWith("累计打卡 1 天"))
        assertEquals("均衡分 90", text(R.id.tvBalanceScoreBadge))

        val grid = calendar.findViewById<ViewGroup>(R.id.calendarGrid)
        assertEquals(7, grid.childCount)
        // Each grid cell is a group whose third child is its word-count label. Only the last cell,
        // today, holds the saved 120.
        val words = (0 until 7).map { ((grid.getChildAt(it) as ViewGroup).getChildAt(2) as TextView).text.toString() }
        assertEquals(List(6) { "0字" } + "120字 · 打卡", words)
    }
}
