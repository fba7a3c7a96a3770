/*
 * Follows the start flow under Robolectric, with a paused main looper whose time is advanced by
 * hand. The countdown only starts after the privacy agreement, and onboarding is started for a
 * result that leads on to MainActivity. Refusing the agreement finishes the splash, and the four
 * bottom tabs each switch to a single visible fragment. Preferences set in one step are read by
 * the next, and each later screen is built from the intent captured from the one before.
 */
package com.galravik.dazizhifaltypingbox.ui.splash

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galravik.dazizhifaltypingbox.R
import com.galravik.dazizhifaltypingbox.config.AppConfig
import com.galravik.dazizhifaltypingbox.ui.main.MainActivity
import com.galravik.dazizhifaltypingbox.ui.onboarding.OnboardingActivity
import com.galravik.dazizhifaltypingbox.ui.typing.HomeTypingFragment
import com.galravik.dazizhifaltypingbox.ui.typing.LibraryTypingFragment
import com.galravik.dazizhifaltypingbox.ui.typing.PracticeTabFragment
import com.galravik.dazizhifaltypingbox.ui.typing.ProfileTypingFragment
import com.galravik.dazizhifaltypingbox.util.OnboardingPrefs
import com.galravik.dazizhifaltypingbox.util.PrivacyPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The app's start: App, SplashActivity with its privacy agreement and countdown, onboarding once,
 * then MainActivity and its four tabs. The first test also prints what the main screen shows, so
 * `-Dtest=StartTest#firstStartAgreesOnboardsAndOpensMain` is the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * Advances the main looper one second past the configured countdown, so any navigation it
     * schedules has run.
     */
    private fun countdown() =
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(AppConfig.SPLASH_COUNTDOWN_SECONDS + 1L))

    @Test
    fun firstStartAgreesOnboardsAndOpensMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The privacy dialog is the latest dialog shown while the splash is set up.
        val privacy = ShadowDialog.getLatestDialog()
        assertTrue(privacy.isShowing)
        // Time passes but nothing starts, because the countdown waits for the agreement.
        countdown()
        assertNull("no countdown before the agreement", shadowOf(splash).peekNextStartedActivity())

        privacy.findViewById<View>(R.id.tv_privacy_agree).performClick()
        assertTrue(PrivacyPrefs.INSTANCE.isAgreed())
        countdown()
        // Onboarding is started for a result, so the splash can continue once it returns.
        val toOnboarding = shadowOf(splash).nextStartedActivityForResult
        assertEquals(OnboardingActivity::class.java.name, toOnboarding.intent.component!!.className)

        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, toOnboarding.intent).setup().get()
        val next = onboarding.findViewById<TextView>(R.id.tv_onboard_next)
        // Two clicks reach the last page, where the button shows the start label and the activity
        // is still open. The third click finishes it and marks onboarding completed.
        next.performClick()
        next.performClick()
        assertEquals(onboarding.getString(R.string.onboard_action_start), next.text.toString())
        assertFalse(onboarding.isFinishing)
        next.performClick()
        assertTrue(onboarding.isFinishing)
        assertTrue(OnboardingPrefs.INSTANCE.isCompleted())

        // The result is delivered by hand, since no real activity stack returns it. RESULT_OK
        // moves the splash on to MainActivity, and the splash finishes.
        shadowOf(splash).receiveResult(toOnboarding.intent, Activity.RESULT_OK, null)
        val toMain = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        assertTrue(splash.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        // Idling lets posted work fill the screen before its text is printed.
        shadowOf(Looper.getMainLooper()).idle()
        println("== MainActivity ==")
        printShown(main.window.decorView, "")
    }

    @Test
    fun refusingTheAgreementLeavesAndALaterStartSkipsOnboarding() {
        val refused = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Refusing closes the splash and leaves the agreement unrecorded.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_privacy_refuse).performClick()
        assertTrue(refused.isFinishing)
        assertFalse(PrivacyPrefs.INSTANCE.isAgreed())

        // With both flags set directly, a fresh splash needs no dialog click and goes straight to
        // MainActivity after the countdown.
        PrivacyPrefs.INSTANCE.markAgreed()
        OnboardingPrefs.INSTANCE.markCompleted()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        countdown()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun mainSwitchesBetweenItsFourTabs() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = listOf(
            R.id.tab_home to HomeTypingFragment::class.java,
            R.id.tab_library to LibraryTypingFragment::class.java,
            R.id.tab_practice to PracticeTabFragment::class.java,
            R.id.tab_mine to ProfileTypingFragment::class.java,
        )
        // Appending the first tab checks that returning to a tab already shown works. Each time,
        // exactly one fragment is visible and its tab is selected.
        for ((tab, fragment) in tabs + tabs.first()) {
            main.findViewById<View>(tab).performClick()
            val shown = main.supportFragmentManager.fragments.filter { it.isVisible }
            assertEquals(listOf(fragment), shown.map { it.javaClass })
            assertTrue(main.findViewById<View>(tab).isSelected)
        }
        // Five clicks leave four fragments, so tabs reuse their fragments instead of adding new
        // ones.
        assertEquals(4, main.supportFragmentManager.fragments.size)
    }

    /**
     * Walks the view tree depth first, skipping invisible subtrees. Each non-blank text is printed
     * on one line, indented two spaces per level.
     */
    private fun printShown(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println(indent + view.text.toString().replace('\n', ' '))
        if (view is ViewGroup) for (i in 0 until view.childCount) printShown(view.getChildAt(i), "$indent  ")
    }
}
