/*
 * Drives typing practice end to end under Robolectric. Each flow starts the way a user would, from
 * the practice tab's buttons or the level chooser. It reads the started intent and builds
 * TypingPracticeActivity from it. Lines are typed into the row inputs, and the result dialog and
 * ScoreStorage are then checked. The helpers share one pattern: build the activity, idle the main
 * looper so posted work runs, then look up the latest dialog.
 */
package com.galravik.dazizhifaltypingbox.ui.typing

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.galravik.dazizhifaltypingbox.R
import com.galravik.dazizhifaltypingbox.model.FingerPlanEngine
import com.galravik.dazizhifaltypingbox.ui.main.MainActivity
import com.galravik.dazizhifaltypingbox.util.ScoreStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Typing practice as the practice tab and the level chooser open it, to the saved result. */
@RunWith(RobolectricTestRunner::class)
class PracticeFlowTest {

    /**
     * A getter, so each use fetches the current test application.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()

    /**
     * Opens the main screen and switches to the practice tab. single fails unless exactly one
     * PracticeTabFragment is attached.
     */
    private fun practiceTab(): Pair<MainActivity, Fragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_practice).performClick()
        return main to main.supportFragmentManager.fragments.single { it is PracticeTabFragment }
    }

    /**
     * Confirms the intent targets the practice activity before building it. The looper is then
     * idled so work the activity posted during setup has run.
     */
    private fun practice(intent: Intent): TypingPracticeActivity {
        assertEquals(TypingPracticeActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(TypingPracticeActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Pairs each row's original-text view with its input, in row order.
     */
    private fun TypingPracticeActivity.lines(): List<Pair<TextView, EditText>> {
        val container = findViewById<ViewGroup>(R.id.lineContainer)
        return (0 until container.childCount).map {
            val row = container.getChildAt(it)
            row.findViewById<TextView>(R.id.tvOriginal) to row.findViewById<EditText>(R.id.etInput)
        }
    }

    /**
     * The most recent dialog, which must already be on screen.
     */
    private fun resultDialog(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun dailyChallengeIsTypedLineByLineAndItsResultSaved() {
        val (main, tab) = practiceTab()
        tab.requireView().findViewById<View>(R.id.btnStartOnCard).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals("daily", intent.getStringExtra(TypingRoutes.EXTRA_SOURCE))
        val activity = practice(intent)
        val lines = activity.lines()
        assertTrue(lines.size > 1)
        // Inputs stay disabled until practice is started.
        assertFalse("input waits for start", lines[0].second.isEnabled)

        activity.findViewById<View>(R.id.btnStartPause).performClick()
        val first = lines[0].first.text.toString()
        val hint = activity.findViewById<TextView>(R.id.tvKeyGuideHint)
        assertEquals("下一键：" + FingerPlanEngine.describeNextCharGuide(first[0]), hint.text.toString())
        // Types the first line with only its last character swapped for a different one. The swap
        // letter depends on the original, so exactly one character is wrong.
        lines[0].second.setText(first.dropLast(1) + if (first.last() == '错') '对' else '错')
        assertFalse(lines[0].second.isEnabled)
        assertTrue("the next line opens when one is full", lines[1].second.isEnabled)
        assertEquals("下一键：" + FingerPlanEngine.describeNextCharGuide(lines[1].first.text[0]), hint.text.toString())
        // Measures it at an exact 1080 width with an unspecified height, lays it out, and draws it
        // to a bitmap. This runs the key guide's drawing code against the second line's guide.
        activity.findViewById<View>(R.id.practiceKeyGuideView).run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            layout(0, 0, measuredWidth, measuredHeight)
            draw(Canvas(Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)))
        }
        // Filling every remaining line completes the challenge, which opens the result dialog
        // without pressing end.
        lines.drop(1).forEach { (original, input) -> input.setText(original.text) }

        val total = lines.sumOf { it.first.length() }
        // Integer percentage with one wrong character. For example, 50 characters give 49 * 100 /
        // 50 = 98.
        val accuracy = (total - 1) * 100 / total
        val dialog = resultDialog()
        assertEquals("每日挑战完成", dialog.text(R.id.tvResultTitle))
        assertEquals("正确率 $accuracy%", dialog.text(R.id.tvResultAccuracy))
        // The mistyped character is not counted as typed.
        assertEquals(total - 1, ScoreStorage.INSTANCE.getTodayWords(ctx))
        assertTrue(ScoreStorage.INSTANCE.getDailyBestWpm(ctx) > 0)
        assertEquals("${ScoreStorage.INSTANCE.getDailyBestWpm(ctx)} 字/分", dialog.text(R.id.tvResultWpm))

        dialog.findViewById<View>(R.id.btnReturnHome).performClick()
        assertTrue(activity.isFinishing)
        // Called by hand, so the tab rereads its best speed after the activity closed.
        tab.onResume()
        assertEquals("最佳 ${ScoreStorage.INSTANCE.getDailyBestWpm(ctx)} 字/分",
            tab.requireView().findViewById<TextView>(R.id.tvBestSpeed).text.toString())
    }

    @Test
    fun endingWithoutSavingStoresNoScore() {
        val (main, tab) = practiceTab()
        tab.requireView().findViewById<View>(R.id.btnStartOnCard).performClick()
        val controller = Robolectric.buildActivity(TypingPracticeActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val activity = controller.get()
        activity.findViewById<View>(R.id.btnStartPause).performClick()
        val (original, input) = activity.lines()[0]
        input.setText(original.text)
        activity.findViewById<View>(R.id.btnEnd).performClick()
        // Each pass fetches the latest dialog again. The positive button is pressed on the first
        // dialog and the negative button on whichever dialog is showing after it, with the looper
        // idled between.
        for (button in listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE)) {
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
        // Driving the activity through destroy makes sure no save happens on the way out either.
        controller.pause().stop().destroy()
        assertEquals(0, ScoreStorage.INSTANCE.getTodayWords(ctx))
    }

    @Test
    fun timedDrillTakesTheChosenDurationAndEndsWhenTimeRunsOut() {
        val (main, tab) = practiceTab()
        tab.requireView().findViewById<View>(R.id.btnTimedDrill).performClick()
        val chooser = ShadowDialog.getLatestDialog()
        chooser.findViewById<View>(R.id.btnBeginner).performClick()
        assertFalse(chooser.isShowing)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals("timed", intent.getStringExtra(TypingRoutes.EXTRA_SOURCE))
        // Defaults to 0 if the chooser put no countdown on the intent.
        val seconds = intent.getIntExtra(TypingRoutes.EXTRA_COUNTDOWN, 0)
        assertEquals("新手  ${seconds}秒", chooser.findViewById<TextView>(R.id.btnBeginner).text.toString())

        // the clock is the wall clock: the same practice with a one-second countdown
        val activity = practice(intent.putExtra(TypingRoutes.EXTRA_COUNTDOWN, 1))
        activity.findViewById<View>(R.id.btnStartPause).performClick()
        val (original, input) = activity.lines()[0]
        input.setText(original.text)
        // Real time must pass the one-second countdown. Advancing the looper afterwards then runs
        // the delayed callbacks that notice it.
        Thread.sleep(1100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val dialog = resultDialog()
        assertEquals("限时测速完成", dialog.text(R.id.tvResultTitle))
        assertEquals("正确率 100%", dialog.text(R.id.tvResultAccuracy))
        assertEquals("${ScoreStorage.INSTANCE.getTimedBestWpm(ctx)} 字/分", dialog.text(R.id.tvResultWpm))
        assertTrue(ScoreStorage.INSTANCE.getTimedBestWpm(ctx) > 0)
        // Once time is up, the next line does not open even though the first is full.
        assertFalse(activity.lines()[1].second.isEnabled)
    }

    @Test
    fun aLevelFromTheChooserIsPractisedAndMarkedDone() {
        val chooser = Robolectric.buildActivity(
            CategoryChooseActivity::class.java,
            Intent(ctx, CategoryChooseActivity::class.java)
                .putExtra(TypingRoutes.EXTRA_SELECT_TYPE, 1).putExtra(TypingRoutes.EXTRA_TITLE, "键位练习"),
        ).setup()
        val list = chooser.get().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        // The tall layout gives every row a view holder. findViewHolderForAdapterPosition returns
        // null for rows not laid out.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val rows = list.adapter!!.itemCount
        assertTrue(rows > 0)
        val last = list.findViewHolderForAdapterPosition(rows - 1)!!.itemView
        // Rows are named by their one-based position, so the last row's number equals the row
        // count.
        assertEquals("第${rows}关", last.findViewById<TextView>(R.id.tvName).text.toString())
        last.performClick()
        val intent = shadowOf(chooser.get()).nextStartedActivity
        assertEquals("choose", intent.getStringExtra(TypingRoutes.EXTRA_SOURCE))

        val activity = practice(intent)
        // The title comes from the chosen level, not from the chooser's own title extra.
        assertEquals("成语练习", activity.findViewById<TextView>(R.id.tvToolbarTitle).text.toString())
        activity.findViewById<View>(R.id.btnStartPause).performClick()
        activity.lines().forEach { (original, input) -> input.setText(original.text) }
        activity.findViewById<View>(R.id.btnEnd).performClick()
        val dialog = resultDialog()
        assertEquals("练习完成", dialog.text(R.id.tvResultTitle))
        // Defaults to -1, so a missing index fails the membership check.
        val level = intent.getIntExtra(TypingRoutes.EXTRA_INDEX, -1)
        assertTrue(level in ScoreStorage.INSTANCE.getCompletedLevels(ctx, 1))

        // Pausing and resuming makes the chooser refresh its progress after the level was saved.
        chooser.pause().resume()
        assertEquals("已完成 1/$rows 关", chooser.get().findViewById<TextView>(R.id.tvChooseProgress).text.toString())
    }
}
