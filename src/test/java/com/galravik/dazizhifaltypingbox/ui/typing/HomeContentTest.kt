/*
 * Follows the home tab's content entries under Robolectric, from MainActivity to an intent for
 * TypingPracticeActivity. At each hop it checks both the activity started and the text it shows
 * against the same ExtendedAssets data the screens read. Each screen is built from the intent
 * captured from the one before, with open confirming the target class first. assertPractice then
 * checks the source tag and content extras that the practice screen receives.
 */
package com.galravik.dazizhifaltypingbox.ui.typing

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galravik.dazizhifaltypingbox.R
import com.galravik.dazizhifaltypingbox.model.ExtendedAssets
import com.galravik.dazizhifaltypingbox.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home tab's recommend feed and its listen, poetry and pinyin entries, each down to a practice. */
@RunWith(RobolectricTestRunner::class)
class HomeContentTest {

    /**
     * A getter, so each use fetches the application of the current test.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()

    /**
     * Fails early on a class mismatch instead of building the wrong activity.
     */
    private fun <T : Activity> open(intent: Intent, expected: Class<T>): T {
        assertEquals(expected.name, intent.component!!.className)
        return Robolectric.buildActivity(expected, intent).setup().get()
    }

    private fun Activity.started(): Intent = shadowOf(this).nextStartedActivity

    /**
     * A RecyclerView in a test window has no size, so it is measured and laid out in a tall frame
     * to bind rows before a view holder is asked for. The position must be among the bound rows,
     * or the non-null assertion throws.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(0, 0); layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun assertPractice(intent: Intent, source: String, content: String) {
        assertEquals(TypingPracticeActivity::class.java.name, intent.component!!.className)
        assertEquals(source, intent.getStringExtra(TypingRoutes.EXTRA_SOURCE))
        assertEquals(content, intent.getStringExtra(TypingRoutes.EXTRA_CONTENT))
    }

    @Test
    fun aRecommendedArticleOpensItsDetailAndItsPractice() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The first recommended item in the assets must be the first row of the home list.
        val item = ExtendedAssets.INSTANCE.recommends(ctx).first()
        main.findViewById<RecyclerView>(R.id.recommendList).row(0).performClick()
        val detail = open(main.started(), ArticleDetailActivity::class.java)
        assertEquals(item.title, detail.text(R.id.tvTitle))
        assertEquals(item.content, detail.text(R.id.tvBody))
        detail.findViewById<View>(R.id.btnStart).performClick()
        // The practice text is the article's content, tagged recommend.
        assertPractice(detail.started(), "recommend", item.content)
    }

    @Test
    fun listenLessonsOpenByCategoryToTheirListenPractice() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With no segment chip chosen, the hub button opens the listen room.
        main.findViewById<View>(R.id.btnOpenSegmentHub).performClick()
        val room = open(main.started(), ListenTrainActivity::class.java)
        val news = ExtendedAssets.INSTANCE.listenPack(ctx).lessons.filter { it.category == "news" }
        // The room's news count is the number of news lessons followed by 篇.
        assertEquals("${news.size}篇", room.text(R.id.tvCountNews))

        room.findViewById<View>(R.id.categoryNews).performClick()
        val list = open(room.started(), ListenLessonListActivity::class.java)
        val rows = list.findViewById<RecyclerView>(R.id.recycler)
        assertEquals(news.size, rows.adapter!!.itemCount)
        rows.row(0).performClick()
        val detail = open(list.started(), ArticleDetailActivity::class.java)
        assertEquals(news[0].title, detail.text(R.id.tvTitle))
        detail.findViewById<View>(R.id.btnStart).performClick()
        val practice = detail.started()
        // Listen practice carries the lesson's text and also its audio URL.
        assertPractice(practice, "listen", news[0].text)
        assertEquals(news[0].audioUrl, practice.getStringExtra(TypingRoutes.EXTRA_AUDIO_URL))
    }

    @Test
    fun poetryAndPinyinHubsListTheirAssetsAndStartPractice() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val chips = main.findViewById<ViewGroup>(R.id.rowHomeSegments)
        // Chip 1 switches the hub button to poetry. The hub lists every item of every poetry
        // section as one flat list.
        chips.getChildAt(1).performClick()
        main.findViewById<View>(R.id.btnOpenSegmentHub).performClick()
        val poetry = open(main.started(), ContentHubActivity::class.java)
        val poems = ExtendedAssets.INSTANCE.poetrySections(ctx).flatMap { it.items }
        val rows = poetry.findViewById<RecyclerView>(R.id.recycler)
        assertEquals(poems.size, rows.adapter!!.itemCount)
        rows.row(0).performClick()
        val detail = open(poetry.started(), ArticleDetailActivity::class.java)
        assertEquals(poems[0].title, detail.text(R.id.tvTitle))
        detail.findViewById<View>(R.id.btnStart).performClick()
        // Poetry practice receives the poem's textForTyping() rather than its raw fields.
        assertPractice(detail.started(), "poetry", poems[0].textForTyping())

        chips.getChildAt(2).performClick()
        main.findViewById<View>(R.id.btnOpenSegmentHub).performClick()
        val pinyin = open(main.started(), ContentHubActivity::class.java)
        val drill = ExtendedAssets.INSTANCE.pinyinPack(ctx).sections.first().items.first()
        // Pinyin rows start practice from their own button, with no detail screen in between.
        pinyin.findViewById<RecyclerView>(R.id.recycler).row(0).findViewById<View>(R.id.btnStart).performClick()
        assertPractice(pinyin.started(), "pinyin", drill.content)
    }
}
