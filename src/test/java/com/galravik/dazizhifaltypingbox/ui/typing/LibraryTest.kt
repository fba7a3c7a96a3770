/*
 * Checks the library tab under Robolectric. It covers the category grid's count under a length
 * filter chip and a search text, the empty view, and a card's progress and best WPM read from
 * ScoreStorage. It also checks the level chooser a card opens. The chip filter stays applied while
 * the search text changes.
 */
package com.galravik.dazizhifaltypingbox.ui.typing

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galravik.dazizhifaltypingbox.R
import com.galravik.dazizhifaltypingbox.model.AssetsJsonUtil
import com.galravik.dazizhifaltypingbox.ui.main.MainActivity
import com.galravik.dazizhifaltypingbox.util.ScoreStorage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The library tab: search and length filter over the categories, progress, and the level chooser. */
@RunWith(RobolectricTestRunner::class)
class LibraryTest {

    @Test
    fun searchAndFilterNarrowTheCardsAndACardOpensItsLevels() {
        val ctx = RuntimeEnvironment.getApplication()
        // Recorded before MainActivity is built, so the tab reads it: type 3, one level done, best
        // WPM 42.
        ScoreStorage.INSTANCE.recordCompletedLevel(ctx, 3, 1, 42)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_library).performClick()
        val grid = main.findViewById<RecyclerView>(R.id.rvLibraryGrid)
        val empty = main.findViewById<View>(R.id.tvLibraryEmpty)
        val search = main.findViewById<EditText>(R.id.etLibrarySearch)
        // All 13 categories show before any filter is applied.
        assertEquals(13, grid.adapter!!.itemCount)

        main.findViewById<ViewGroup>(R.id.rowLibraryFilterChips).getChildAt(2).performClick()
        assertEquals(3, grid.adapter!!.itemCount)
        // Even padded with spaces, the query still narrows the filtered cards to one.
        search.setText(" 古 ")
        assertEquals(1, grid.adapter!!.itemCount)
        search.setText("长篇")
        // No match shows the empty view; clearing the search hides it again while the chip filter
        // stays on.
        assertEquals(0, grid.adapter!!.itemCount)
        assertEquals(View.VISIBLE, empty.visibility)
        search.setText("")
        assertEquals(View.GONE, empty.visibility)

        // Laid out by hand so that the first card's view holder exists.
        grid.measure(0, 0); grid.layout(0, 0, 1080, 4000)
        val card = grid.findViewHolderForAdapterPosition(0)!!.itemView
        val levels = AssetsJsonUtil.getDataByType(ctx, 3).single().categories.size
        assertEquals("古诗练习", card.findViewById<TextView>(R.id.tvCatName).text.toString())
        // Progress counts completed levels over the level total that the assets list for type 3.
        assertEquals("已完成 1/$levels 关", card.findViewById<TextView>(R.id.tvCatProgress).text.toString())
        assertEquals("最高 WPM：42", card.findViewById<TextView>(R.id.tvCatBestWpm).text.toString())

        // The card passes its type as the select type, and the chooser lists one row per level.
        card.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(CategoryChooseActivity::class.java.name, intent.component!!.className)
        assertEquals(3, intent.getIntExtra(TypingRoutes.EXTRA_SELECT_TYPE, 0))
        val chooser = Robolectric.buildActivity(CategoryChooseActivity::class.java, intent).setup().get()
        assertEquals(levels, chooser.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        assertEquals("古诗练习", chooser.findViewById<TextView>(R.id.tvToolbarTitle).text.toString())
    }
}
