/*
 * The main screen: a bottom bar of four BottomNavTabView tabs (home, library, practice, mine),
 * each showing its fragment in fragment_container. Fragments are created once and then shown or
 * hidden, so each tab keeps its scroll and state while another is open.
 */
package com.galravik.dazizhifaltypingbox.ui.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.galravik.dazizhifaltypingbox.R
import com.galravik.dazizhifaltypingbox.ui.typing.HomeTypingFragment
import com.galravik.dazizhifaltypingbox.ui.typing.LibraryTypingFragment
import com.galravik.dazizhifaltypingbox.ui.typing.PracticeTabFragment
import com.galravik.dazizhifaltypingbox.ui.typing.ProfileTypingFragment
import com.galravik.dazizhifaltypingbox.ui.widget.BottomNavTabView
import com.galravik.dazizhifaltypingbox.util.SystemBars

/**
 * Each tab's fragment is found again by the tag TAG_PREFIX plus its index. After a recreation the
 * FragmentManager has already restored the old fragments, so selectTab finds them by tag instead
 * of adding second copies.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var tabs: List<BottomNavTabView>
    /**
     * Index of the tab shown last. onSaveInstanceState stores it so that a recreated activity
     * reopens the same tab.
     */
    private var current = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        SystemBars.enableEdgeToEdge(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The fragment container takes the top inset and the bottom bar takes the bottom inset, so
        // the content clears the status bar and the tabs clear the navigation bar.
        SystemBars.applySystemBarInsets(findViewById(R.id.fragment_container), applyTop = true)
        SystemBars.applySystemBarInsets(findViewById(R.id.bottom_nav_bar), applyBottom = true)

        tabs = listOf(
            findViewById<BottomNavTabView>(R.id.tab_home).apply { bind(R.mipmap.ic_home_nor, R.mipmap.ic_home_sel, "首页") },
            findViewById<BottomNavTabView>(R.id.tab_library).apply { bind(R.mipmap.ic_library_nor, R.mipmap.ic_library_sel, "题库") },
            findViewById<BottomNavTabView>(R.id.tab_practice).apply { bind(R.mipmap.ic_training_nor, R.mipmap.ic_training_sel, "挑战") },
            findViewById<BottomNavTabView>(R.id.tab_mine).apply { bind(R.mipmap.ic_mine_nor, R.mipmap.ic_mine_sel, "我的") }
        )
        // Each listener captures its list index, so the order of tabs must match the indices in
        // newTab.
        tabs.forEachIndexed { i, tab -> tab.setOnClickListener { selectTab(i) } }
        // A fresh start has no bundle and opens tab 0 (home). A recreation reopens the saved
        // index.
        selectTab(savedInstanceState?.getInt(KEY_TAB) ?: 0)
    }

    /**
     * One transaction covers all tabs. The chosen tab is added on its first visit and shown
     * afterwards, and every other created tab is hidden. Tabs never visited stay absent. For
     * example, selectTab(2) from home hides tab_0, adds tab_2, and leaves tabs 1 and 3 untouched.
     */
    fun selectTab(position: Int) {
        val fm = supportFragmentManager
        val tx = fm.beginTransaction()
        for (i in tabs.indices) {
            tabs[i].isSelected = i == position
            val existing = fm.findFragmentByTag(TAG_PREFIX + i)
            when {
                i == position && existing == null -> tx.add(R.id.fragment_container, newTab(i), TAG_PREFIX + i)
                // existing cannot be null here, because the branch above already took the null
                // case for this position.
                i == position -> tx.show(existing!!)
                existing != null -> tx.hide(existing)
            }
        }
        // commitNow runs synchronously, so the next selectTab call already finds the added
        // fragment by its tag.
        tx.commitNow()
        current = position
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TAB, current)
    }

    /**
     * Any index past 2 gives the profile tab, so index 3 and anything higher open it.
     */
    private fun newTab(i: Int): Fragment = when (i) {
        0 -> HomeTypingFragment()
        1 -> LibraryTypingFragment()
        2 -> PracticeTabFragment()
        else -> ProfileTypingFragment()
    }

    private companion object {
        const val KEY_TAB = "tab"
        const val TAG_PREFIX = "tab_"
    }
}
