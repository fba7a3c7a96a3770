/*
 * Builds a practice statistics screen from stored data, read once in onCreate. Finger scores from
 * FingerPlanStorage feed both the balance bar and its score badge. Totals from ScoreStorage fill a
 * today summary and a this-week versus last-week comparison. A list of seven daily rows is then
 * built in code. The check-in date set read in onCreate is passed to the row builder, which uses
 * it to highlight days. Nothing refreshes after onCreate, so the figures stay as they were when
 * the screen opened.
 */
package com.galravik.dazizhifaltypingbox.ui.typing

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.view.Gravity

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.galravik.dazizhifaltypingbox.R
import com.galravik.dazizhifaltypingbox.model.FingerPlanEngine
import com.galravik.dazizhifaltypingbox.util.FingerPlanStorage
import com.galravik.dazizhifaltypingbox.util.ScoreStorage
import com.galravik.dazizhifaltypingbox.util.SystemBars
import com.galravik.dazizhifaltypingbox.view.FingerBalanceBarView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * PracticeCalendarActivity：十指均衡条、今日总结、本周与上周字数对比，以及最近 7 天的字数分布。
 */
class PracticeCalendarActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        with(SystemBars) { enableEdgeToEdge() }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_practice_calendar)

        with(SystemBars) {
            // The toolbar takes the top inset and left padding, and the scroll view takes bottom
            // padding, so the content clears the system bars once the window draws edge to edge.
            findViewById<View>(R.id.typingToolbar).applySystemBarInsets(
                applyTop = true,
                applyStart = true
            )
            findViewById<View>(R.id.calendarScroll).applySystemBarInsets(
                applyBottom = true
            )
        }


        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvToolbarTitle).text =
            "十指均衡与周报"

        val fingerScores = FingerPlanStorage.getFingerScores()
        // The score is computed from the same list that is passed to the bar, so the badge and the
        // bar always describe the same data.
        val balanceScore = FingerPlanEngine.computeFingerBalanceScore(fingerScores)
        findViewById<FingerBalanceBarView>(R.id.fingerBalanceBarView)
            .submitScores(fingerScores)
        findViewById<TextView>(R.id.tvBalanceScoreBadge).text =
            "均衡分 $balanceScore"

        // This set serves two purposes: its size is the cumulative check-in count, and its entries
        // are matched as strings against yyyy-MM-dd dates below. A stored date in any other format
        // never highlights a row.
        val checkInDates = ScoreStorage.INSTANCE.getCheckInDates(this)
        val wordsToday = ScoreStorage.INSTANCE.getTodayWords(this)
        val timeToday = ScoreStorage.INSTANCE.getTodayTimeMin(this)
        val lastRhythmStability = ScoreStorage.INSTANCE.getLastRhythmStability(this)

        findViewById<TextView>(R.id.tvSummary).text =
            "今日 $wordsToday 字 · $timeToday 分钟 · 最近节奏稳定度 $lastRhythmStability% · 累计打卡 ${checkInDates.size} 天"

        val (thisWeekWords, lastWeekWords) = ScoreStorage.INSTANCE.getThisWeekVsLastWeekWords(this)
        findViewById<TextView>(R.id.tvThisWeekWords).text =
            "$thisWeekWords 字"
        findViewById<TextView>(R.id.tvLastWeekWords).text =
            "$lastWeekWords 字"
        // With 1200 words this week against 900 last week, the badge reads "较上周 +300 字". With 800
        // against 900, the delta of -100 already carries its minus sign, so no sign is added.
        findViewById<TextView>(R.id.tvWeekDeltaBadge).text =
            when {
                thisWeekWords - lastWeekWords > 0 -> {
                    val delta = thisWeekWords - lastWeekWords
                    "较上周 +$delta 字"
                }
                thisWeekWords - lastWeekWords < 0 -> {
                    val delta = thisWeekWords - lastWeekWords
                    "较上周 $delta 字"
                }
                else -> "与上周持平"
            }

        renderLast7DaysDistribution(checkInDates)
    }

    private fun renderLast7DaysDistribution(checkedDates: Set<String>) {
        val grid: LinearLayout = findViewById(R.id.calendarGrid)
        // Clearing the grid first keeps a repeated call from stacking duplicate rows.
        grid.removeAllViews()
        val items = ScoreStorage.INSTANCE.getLast7DaysSeries(this)
        // 进度条上限至少为 100 字
        val maxWords = (items.maxOfOrNull { it.second } ?: 100).coerceAtLeast(100)
        val dateFmt = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val cal = Calendar.getInstance()
        // Starting six days back means the loop advances one day per item. This pairs item i with
        // the date today-6+i, so the series is assumed to run from oldest to newest.
        cal.add(Calendar.DAY_OF_YEAR, -6)
        val density = resources.displayMetrics.density

        for ((label, wordsRow) in items) {
            // The date is formatted before the calendar advances, so the first row gets the oldest
            // date.
            val dateStr = dateFmt.format(cal.time)
            cal.add(Calendar.DAY_OF_YEAR, 1)
            val isCheckedIn = dateStr in checkedDates
            val row = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                // Values are in dp and converted to pixels, so at density 2.0 this is 12 px.
                val vp = (6 * density).toInt()
                setPadding(0, vp, 0, vp)
            }
            val labelView = TextView(this).apply {
                text = label
                textSize = 12f
                setTextColor(ContextCompat.getColor(context, if (isCheckedIn) R.color.brand_primary else R.color.text_secondary))
                layoutParams = LinearLayout.LayoutParams(
                    (42 * density).toInt(),
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }
            val bar = ProgressBar(
                this,
                null,
                android.R.attr.progressBarStyleHorizontal
            ).apply {
                max = maxWords
                // Any positive count is drawn at least maxWords/20 long so small days stay
                // visible. With a max of 100, 3 words shows as 5. With a max of 400, 50 words
                // stays 50.
                progress = when {
                    wordsRow <= 0 -> 0
                    else -> maxOf(wordsRow, maxWords / 20)
                }
                progressDrawable =
                    ContextCompat.getDrawable(context, R.drawable.chart_progress_bar)
                val barH = (10 * density).toInt()
                // A width of 0 with weight 1 lets the bar fill whatever space remains after the
                // fixed 42 dp label and the 76 dp count column.
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    barH,
                    1f
                ).apply {
                    marginStart = (8 * density).toInt()
                    // The bar height (10 dp) is reused as the gap before the word count.
                    marginEnd = barH
                }
            }
            val wordView = TextView(this).apply {
                text = if (isCheckedIn) {
                    "${wordsRow}字 · 打卡"
                } else {
                    "${wordsRow}字"
                }
                textSize = 12f
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (isCheckedIn) R.color.success_text else R.color.text_primary
                    )
                )
                gravity = Gravity.END
                layoutParams = LinearLayout.LayoutParams(
                    (76 * density).toInt(),
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }
            row.addView(labelView)
            row.addView(bar)
            row.addView(wordView)
            grid.addView(row)
        }
    }
}
