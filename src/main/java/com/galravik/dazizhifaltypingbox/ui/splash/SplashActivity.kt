/*
 * The launcher screen. The first start asks for the privacy agreement (PrivacyPrefs): refusing
 * closes the app, agreeing goes on. Then a countdown of AppConfig.SPLASH_COUNTDOWN_SECONDS runs;
 * at its end onboarding is shown once (OnboardingPrefs), and MainActivity opens.
 */
package com.galravik.dazizhifaltypingbox.ui.splash

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galravik.dazizhifaltypingbox.R
import com.galravik.dazizhifaltypingbox.config.AppConfig
import com.galravik.dazizhifaltypingbox.ui.main.MainActivity
import com.galravik.dazizhifaltypingbox.ui.onboarding.OnboardingActivity
import com.galravik.dazizhifaltypingbox.ui.webview.WebViewActivity
import com.galravik.dazizhifaltypingbox.util.OnboardingPrefs
import com.galravik.dazizhifaltypingbox.util.PrivacyPrefs
import com.galravik.dazizhifaltypingbox.util.SystemBars

class SplashActivity : AppCompatActivity() {

    /**
     * The handler is bound to the main looper, so tick runs on the UI thread and may set the
     * countdown text.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Counts down by one on each tick and is never reset, so the countdown runs only once per
     * activity.
     */
    private var secondsLeft = AppConfig.SPLASH_COUNTDOWN_SECONDS
    private lateinit var tvCountdown: TextView

    /**
     * Each run shows the remaining seconds and reposts itself one second later. With 3 seconds it
     * shows 3s, 2s and 1s, and the fourth run, about three seconds in, calls afterCountdown.
     */
    private val tick = object : Runnable {
        override fun run() {
            // The check comes before any display, so a countdown of 0 goes straight on without
            // showing a number.
            if (secondsLeft <= 0) {
                afterCountdown()
                return
            }
            tvCountdown.text = "${secondsLeft}s"
            secondsLeft--
            handler.postDelayed(this, 1000L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        SystemBars.enableEdgeToEdge(this, lightStatus = false, lightNavigation = false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        tvCountdown = findViewById(R.id.splash_loading_text)
        // With consent already stored, the countdown starts at once. Otherwise it waits until the
        // user taps agree in the dialog.
        if (PrivacyPrefs.INSTANCE.isAgreed()) handler.post(tick) else showPrivacyDialog()
    }

    private fun showPrivacyDialog() {
        val dialog = Dialog(this, R.style.PrivacyDialogTheme)
        dialog.setContentView(R.layout.dialog_privacy)
        // Not cancelable, so back or a touch outside cannot dismiss it. The user must agree or
        // refuse.
        dialog.setCancelable(false)
        // Reading a document opens a page on top and leaves the dialog up, so the choice is still
        // waiting on return.
        dialog.findViewById<View>(R.id.tv_user_agreement).setOnClickListener {
            WebViewActivity.start(this, AppConfig.USER_AGREEMENT_URL, "用户协议")
        }
        dialog.findViewById<View>(R.id.tv_privacy_policy).setOnClickListener {
            WebViewActivity.start(this, AppConfig.PRIVACY_POLICY_URL, "隐私政策")
        }
        dialog.findViewById<View>(R.id.tv_privacy_agree).setOnClickListener {
            // Consent is saved before the countdown starts, so any later start skips the dialog.
            PrivacyPrefs.INSTANCE.markAgreed()
            dialog.dismiss()
            handler.post(tick)
        }
        dialog.findViewById<View>(R.id.tv_privacy_refuse).setOnClickListener {
            // Refusing saves nothing, so the next start asks again.
            dialog.dismiss()
            finish()
        }
        dialog.show()
    }

    /**
     * Onboarding is started for a result, so the splash stays under it until it returns.
     */
    private fun afterCountdown() {
        if (OnboardingPrefs.INSTANCE.isCompleted()) {
            openMain()
        } else {
            @Suppress("DEPRECATION")
            startActivityForResult(Intent(this, OnboardingActivity::class.java), REQUEST_ONBOARDING)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code opens the main screen, so backing out of onboarding still goes on.
        if (requestCode == REQUEST_ONBOARDING) openMain()
    }

    private fun openMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the splash, so back from MainActivity does not return to it.
        finish()
    }

    override fun onDestroy() {
        // Removing the pending tick stops afterCountdown from running after the splash is gone,
        // for example when the user leaves mid-countdown.
        handler.removeCallbacks(tick)
        super.onDestroy()
    }

    private companion object {
        const val REQUEST_ONBOARDING = 1
    }
}
