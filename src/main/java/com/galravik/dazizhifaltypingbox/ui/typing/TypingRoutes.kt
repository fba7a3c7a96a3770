/*
 * Builds the intents and bundles that open the category chooser and the typing practice screen,
 * and keeps every extra key as a constant here so all launchers write the same names.
 * openListenPractice delegates to openPractice, which writes all eight practice keys.
 * openChoosePractice writes only its own subset of those keys. practiceArgs packs the same eight
 * keys into a Bundle instead of starting an activity.
 */
package com.galravik.dazizhifaltypingbox.ui.typing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * Keep intent payload keys and activity launch semantics in one place.
 */
object TypingRoutes {

    /**
     * Changing one of these values changes the key under which every launcher in this object
     * stores that field.
     */
    const val EXTRA_SOURCE = "source"
    const val EXTRA_SELECT_TYPE = "selectType"
    const val EXTRA_CONTENT = "content"
    const val EXTRA_TITLE = "title"
    const val EXTRA_COUNTDOWN = "countdownSec"
    const val EXTRA_INDEX = "index"
    const val EXTRA_AUDIO_URL = "audioUrl"
    const val EXTRA_PLAN_DAY_INDEX = "planDayIndex"

    fun openCategory(context: Context, selectType: Int, title: String) {
        val intent = Intent(context, CategoryChooseActivity::class.java).apply {
            putExtra(EXTRA_SELECT_TYPE, selectType)
            putExtra(EXTRA_TITLE, title)
        }
        context.startActivity(intent)
    }

    /**
     * Opens practice in "choose" mode: title and content go out empty and countdown zero, so the
     * entry is identified only by selectType and index; audioUrl and planDayIndex are not set at
     * all, unlike openPractice.
     */
    fun openChoosePractice(context: Context, selectType: Int, index: Int) {
        val intent = Intent(context, TypingPracticeActivity::class.java).apply {
            putExtra(EXTRA_SOURCE, "choose")
            putExtra(EXTRA_SELECT_TYPE, selectType)
            putExtra(EXTRA_INDEX, index)
            putExtra(EXTRA_TITLE, "")
            putExtra(EXTRA_CONTENT, "")
            putExtra(EXTRA_COUNTDOWN, 0)
        }
        context.startActivity(intent)
    }

    /**
     * Uses the fixed source "listen" and selectType 5 with no countdown; index and planDayIndex
     * take openPractice's default of 0.
     */
    fun openListenPractice(
        context: Context,
        title: String,
        content: String,
        audioUrl: String
    ) {
        openPractice(
            context = context,
            source = "listen",
            selectType = 5,
            content = content,
            title = title,
            countdownSec = 0,
            audioUrl = audioUrl
        )
    }

    /**
     * Always writes all eight extras, filling omitted ones with 0 or an empty string, so the
     * receiver finds every key present.
     */
    fun openPractice(
        context: Context,
        source: String,
        selectType: Int,
        content: String,
        title: String,
        countdownSec: Int,
        index: Int = 0,
        audioUrl: String = "",
        planDayIndex: Int = 0
    ) {
        val intent = Intent(context, TypingPracticeActivity::class.java).apply {
            putExtra(EXTRA_SOURCE, source)
            putExtra(EXTRA_SELECT_TYPE, selectType)
            putExtra(EXTRA_CONTENT, content)
            putExtra(EXTRA_TITLE, title)
            putExtra(EXTRA_COUNTDOWN, countdownSec)
            putExtra(EXTRA_INDEX, index)
            putExtra(EXTRA_AUDIO_URL, audioUrl)
            putExtra(EXTRA_PLAN_DAY_INDEX, planDayIndex)
        }
        context.startActivity(intent)
    }

    /**
     * Uses the same keys and defaults as openPractice but returns a Bundle instead of starting an
     * activity; here index has no default and must be given.
     */
    fun practiceArgs(
        source: String,
        selectType: Int,
        content: String,
        title: String,
        countdownSec: Int,
        index: Int,
        audioUrl: String = "",
        planDayIndex: Int = 0
    ): Bundle {
        return bundleOf(
            EXTRA_SOURCE to source,
            EXTRA_SELECT_TYPE to selectType,
            EXTRA_CONTENT to content,
            EXTRA_TITLE to title,
            EXTRA_COUNTDOWN to countdownSec,
            EXTRA_INDEX to index,
            EXTRA_AUDIO_URL to audioUrl,
            EXTRA_PLAN_DAY_INDEX to planDayIndex
        )
    }
}
