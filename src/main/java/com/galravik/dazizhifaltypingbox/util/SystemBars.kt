/*
 * Draws a window edge to edge and pads views by the system-bar insets they ask for. A view keeps
 * the padding it had when its listener was set, and each inset dispatch adds the current insets
 * to that, so repeated dispatches never stack. Callable directly or inside with(SystemBars) as
 * Activity/View extensions.
 */
package com.galravik.dazizhifaltypingbox.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

object SystemBars {

    /**
     * 内容绘制到状态栏与导航栏之下，栏背景透明；light* 为 true 时栏上图标用深色。
     */
    fun enableEdgeToEdge(activity: Activity, lightStatus: Boolean = true, lightNavigation: Boolean = true) {
        val window = activity.window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = lightStatus
            isAppearanceLightNavigationBars = lightNavigation
        }
    }

    @JvmName("enableEdgeToEdgeOf")
    fun Activity.enableEdgeToEdge(lightStatus: Boolean = true, lightNavigation: Boolean = true) =
        enableEdgeToEdge(this, lightStatus, lightNavigation)

    /**
     * Start and end follow the view's layout direction; includeBottomWithIme pads the bottom by
     * the larger of the navigation bar and the soft keyboard, with or without applyBottom.
     */
    fun applySystemBarInsets(
        view: View,
        applyTop: Boolean = false,
        applyBottom: Boolean = false,
        applyHorizontal: Boolean = false,
        applyStart: Boolean = false,
        applyEnd: Boolean = false,
        includeBottomWithIme: Boolean = false,
    ) {
        val left = view.paddingLeft
        val top = view.paddingTop
        val right = view.paddingRight
        val bottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val rtl = v.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val padLeft = applyHorizontal || (if (rtl) applyEnd else applyStart)
            val padRight = applyHorizontal || (if (rtl) applyStart else applyEnd)
            val barBottom = when {
                includeBottomWithIme ->
                    maxOf(bars.bottom, insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
                applyBottom -> bars.bottom
                else -> 0
            }
            v.setPadding(
                left + if (padLeft) bars.left else 0,
                top + if (applyTop) bars.top else 0,
                right + if (padRight) bars.right else 0,
                bottom + barBottom
            )
            insets
        }
    }

    @JvmName("applySystemBarInsetsOf")
    fun View.applySystemBarInsets(
        applyTop: Boolean = false,
        applyBottom: Boolean = false,
        applyHorizontal: Boolean = false,
        applyStart: Boolean = false,
        applyEnd: Boolean = false,
        includeBottomWithIme: Boolean = false,
    ) = applySystemBarInsets(this, applyTop, applyBottom, applyHorizontal, applyStart, applyEnd, includeBottomWithIme)
}
