/*
 * Checks that SystemBars.applySystemBarInsets adds only the requested bar insets to a view's own
 * padding. Repeated dispatches recompute from the original padding instead of adding up. With
 * includeBottomWithIme set, the keyboard's bottom inset replaces the bar's.
 */
package com.galravik.dazizhifaltypingbox.util

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SystemBarsTest {

    /**
     * Fixed bar insets of left 5, top 40, right 7, bottom 30, with an IME inset only at the
     * bottom.
     */
    private fun insets(ime: Int) = WindowInsetsCompat.Builder()
        .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(5, 40, 7, 30))
        .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, ime))
        .build()

    @Test
    fun padsByTheAskedBarsOnTopOfItsOwnPaddingWithoutStacking() {
        val view = View(RuntimeEnvironment.getApplication()).apply { setPadding(1, 2, 3, 4) }
        SystemBars.applySystemBarInsets(view, applyTop = true, applyStart = true, includeBottomWithIme = true)

        ViewCompat.dispatchApplyWindowInsets(view, insets(ime = 0))
        // A second identical dispatch must leave the padding unchanged.
        ViewCompat.dispatchApplyWindowInsets(view, insets(ime = 0))
        // Left 1 + 5 = 6 and top 2 + 40 = 42. Right stays 3 because only start was asked for.
        // Bottom 4 + 30 = 34.
        assertEquals(listOf(6, 42, 3, 34), listOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom))

        ViewCompat.dispatchApplyWindowInsets(view, insets(ime = 300))
        // 4 + 300: the IME inset takes the place of the bar's 30 rather than adding to it.
        assertEquals(304, view.paddingBottom)
    }
}
