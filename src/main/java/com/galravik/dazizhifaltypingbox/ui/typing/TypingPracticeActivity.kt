/*
 * Hosts a practice session under a custom toolbar. Edge-to-edge is enabled before super.onCreate.
 * The toolbar is then padded by the top and start system-bar insets, and the fragment container by
 * the bottom inset. Intent extras are passed through TypingRoutes.practiceArgs to a new
 * TypingPracticeFragment. The child fragment can put views into toolbarRight and change the title
 * through setToolbarTitle.
 */
package com.galravik.dazizhifaltypingbox.ui.typing

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import com.galravik.dazizhifaltypingbox.R
import com.galravik.dazizhifaltypingbox.util.SystemBars

/**
 * 练习页：自定义 Toolbar + 子 Fragment
 */
class TypingPracticeActivity : AppCompatActivity() {

    private lateinit var tvToolbarTitle: TextView

    /**
     * The view is looked up again on each access and only exists after setContentView has run.
     */
    val toolbarRight: FrameLayout get() = findViewById(R.id.toolbarRight)

    override fun onCreate(savedInstanceState: Bundle?) {
        SystemBars.enableEdgeToEdge(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_typing_practice)

        findViewById<View>(R.id.typingToolbar).let {
            SystemBars.applySystemBarInsets(it, applyTop = true, applyStart = true)
            ViewCompat.requestApplyInsets(it)
        }
        findViewById<View>(R.id.practiceFragmentContainer).let {
            SystemBars.applySystemBarInsets(it, applyBottom = true)
            ViewCompat.requestApplyInsets(it)
        }

        tvToolbarTitle = findViewById(R.id.tvToolbarTitle)
        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }

        // The toolbar falls back to a default title, but the raw title, possibly empty, is what
        // reaches the fragment arguments.
        val title = intent.getStringExtra("title").orEmpty()
        setToolbarTitle(title.ifEmpty { "打字练习" })

        // After recreation the FragmentManager restores the existing fragment. Adding a new one
        // here as well would stack two copies.
        if (savedInstanceState == null) {
            val fragment = TypingPracticeFragment().apply {
                // An absent or empty source becomes "choose", missing integer extras become 0 and
                // missing strings become empty.
                arguments = TypingRoutes.practiceArgs(
                    source = intent.getStringExtra("source").orEmpty().ifEmpty { "choose" },
                    selectType = intent.getIntExtra("selectType", 0),
                    content = intent.getStringExtra("content").orEmpty(),
                    title = title,
                    countdownSec = intent.getIntExtra("countdownSec", 0),
                    index = intent.getIntExtra("index", 0),
                    audioUrl = intent.getStringExtra("audioUrl").orEmpty(),
                    planDayIndex = intent.getIntExtra("planDayIndex", 0),
                )
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.practiceFragmentContainer, fragment)
                .commit()
        }
    }

    /**
     * tvToolbarTitle is lateinit. Calling this before onCreate has assigned it throws
     * UninitializedPropertyAccessException.
     */
    fun setToolbarTitle(title: CharSequence) {
        tvToolbarTitle.text = title
    }
}
