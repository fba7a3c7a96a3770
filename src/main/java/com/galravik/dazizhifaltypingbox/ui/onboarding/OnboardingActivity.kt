/*
 * Runs a three-page onboarding flow in a ViewPager2 with a hand-built row of dot indicators and
 * Skip/Next buttons. Page changes drive both the dot selection and the Next label. Next advances
 * one page until the last page; there it ends the flow, like Skip and the back key do. Ending
 * records completion in OnboardingPrefs, returns RESULT_OK and finishes.
 */
package com.galravik.dazizhifaltypingbox.ui.onboarding

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.galravik.dazizhifaltypingbox.R
import com.galravik.dazizhifaltypingbox.util.OnboardingPrefs

/**
 * 引导页主容器：ViewPager2 + 自制小圆点器 + 跳过/下一步按钮。
 */
class OnboardingActivity : AppCompatActivity() {

    private lateinit var pager: ViewPager2
    private lateinit var dotContainer: LinearLayout
    private lateinit var tvSkip: TextView
    private lateinit var tvNext: TextView

    /**
     * The order here is the pager order, and the dot count and the last-page checks all come from
     * this list's size.
     */
    private val pages = listOf(
        OnboardingPagerAdapter.OnboardingPage(
            imageRes = R.drawable.img_onboard_keys,
            titleRes = R.string.onboard_page1_title,
            subtitleRes = R.string.onboard_page1_subtitle
        ),
        OnboardingPagerAdapter.OnboardingPage(
            imageRes = R.drawable.img_onboard_quiz,
            titleRes = R.string.onboard_page2_title,
            subtitleRes = R.string.onboard_page2_subtitle
        ),
        OnboardingPagerAdapter.OnboardingPage(
            imageRes = R.drawable.img_onboard_review,
            titleRes = R.string.onboard_page3_title,
            subtitleRes = R.string.onboard_page3_subtitle
        )
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        pager = findViewById(R.id.pager_onboarding)
        dotContainer = findViewById(R.id.dot_container)
        tvSkip = findViewById(R.id.tv_onboard_skip)
        tvNext = findViewById(R.id.tv_onboard_next)

        pager.adapter = OnboardingPagerAdapter(pages)

        // 用 selectable drawable 自制小圆点
        buildDots(pages.size)

        // onPageSelected fires both on swipes and on programmatic currentItem changes, so the dots
        // and the label stay in step either way.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateDots(position)
                updateNextLabel(position)
            }
        })

        tvSkip.setOnClickListener { finishOnboarding() }
        tvNext.setOnClickListener {
            val current = pager.currentItem
            // With three pages lastIndex is 2: from page 0 or 1, Next moves forward; on page 2 it
            // finishes.
            if (current < pages.lastIndex) {
                pager.currentItem = current + 1
            } else {
                finishOnboarding()
            }
        }

        // 初始状态
        updateDots(0)
        updateNextLabel(0)

        // 返回键直接结束引导
        onBackPressedDispatcher.addCallback(this) {
            // This overrides back navigation on every page, so back never returns to the previous
            // page; it completes onboarding instead.
            finishOnboarding()
        }
    }

    /**
     * Creates count plain Views sized by onboard_dot_size, each after the first offset by
     * onboard_dot_gap. Only the first is marked selected, so the drawable's selected state shows
     * page 0.
     */
    private fun buildDots(count: Int) {
        dotContainer.removeAllViews()
        val sizePx = resources.getDimensionPixelSize(R.dimen.onboard_dot_size)
        val marginPx = resources.getDimensionPixelSize(R.dimen.onboard_dot_gap)
        for (i in 0 until count) {
            val dot = View(this).apply {
                val lp = LinearLayout.LayoutParams(sizePx, sizePx).apply {
                    if (i > 0) marginStart = marginPx
                }
                layoutParams = lp
                background = ContextCompat.getDrawable(context, R.drawable.bg_onboard_dot)
                isSelected = (i == 0)
            }
            dotContainer.addView(dot)
        }
    }

    private fun updateDots(position: Int) {
        for (i in 0 until dotContainer.childCount) {
            dotContainer.getChildAt(i).isSelected = (i == position)
        }
    }

    private fun updateNextLabel(position: Int) {
        // position >= lastIndex picks the start label, for example position 2 of 3 pages.
        tvNext.text = getString(
            if (position >= pages.lastIndex) R.string.onboard_action_start
            else R.string.onboard_action_next
        )
    }

    /**
     * Completion is recorded before finishing, so all three exits (Skip, Next on the last page,
     * back) leave the same saved state.
     */
    private fun finishOnboarding() {
        OnboardingPrefs.INSTANCE.markCompleted()
        setResult(Activity.RESULT_OK)
        finish()
    }
}
