/*
 * Base activity that hosts one fragment under a toolbar with a title and a back button that
 * finishes the activity. onCreate sets up edge-to-edge layout, giving the toolbar the top and side
 * system-bar insets and the fragment container the bottom inset. Subclasses then call showFragment
 * to set the title and place their fragment.
 */
package com.galravik.dazizhifaltypingbox.ui.common

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.galravik.dazizhifaltypingbox.R
import com.galravik.dazizhifaltypingbox.util.SystemBars

open class HostToolbarActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        SystemBars.enableEdgeToEdge(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_host_toolbar)

        val top = findViewById<View>(R.id.typingToolbar)
        SystemBars.applySystemBarInsets(top, applyTop = true, applyHorizontal = true)
        ViewCompat.requestApplyInsets(top)

        val content = findViewById<View>(R.id.hostFragmentContainer)
        SystemBars.applySystemBarInsets(content, applyBottom = true)
        ViewCompat.requestApplyInsets(content)

        findViewById<View>(R.id.btnBack).setOnClickListener {
            finish()
        }
    }

    fun setToolbarTitle(title: CharSequence) {
        findViewById<TextView>(R.id.tvToolbarTitle).text = title
    }

    fun showFragment(fragment: Fragment, title: CharSequence) {
        setToolbarTitle(title)
        // The fragment is added only when the container is empty, so after recreation the restored
        // fragment is kept and the passed one is dropped. The title is updated either way.
        if (supportFragmentManager.findFragmentById(R.id.hostFragmentContainer) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.hostFragmentContainer, fragment).commit()
        }
    }
}
