/*
 * Entry screen of the listen training room, driven entirely by one listen pack loaded in onCreate.
 * A random button and a short recommended list open a lesson through
 * ArticleDetailActivity.openListen with its id, while three category tiles show per-category
 * counts and open ListenLessonListActivity with a category key and title. LessonAdapter binds the
 * same row layout as the list screen and also sets a category icon and tint.
 */
package com.galravik.dazizhifaltypingbox.ui.typing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galravik.dazizhifaltypingbox.R
import com.galravik.dazizhifaltypingbox.model.ExtendedAssets
import com.galravik.dazizhifaltypingbox.model.ListenLesson
import com.galravik.dazizhifaltypingbox.util.SystemBars

class ListenTrainActivity : AppCompatActivity() {

    companion object {
        fun intent(context: Context): Intent = Intent(context, ListenTrainActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        SystemBars.enableEdgeToEdge(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_listen_train)

        SystemBars.applySystemBarInsets(
            findViewById(R.id.typingToolbar),
            applyTop = true,
            applyBottom = true,
        )
        SystemBars.applySystemBarInsets(
            findViewById(R.id.listenScroll),
            includeBottomWithIme = true,
        )

        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvToolbarTitle).text = "听打训练室"

        // Loaded once; the random button, the counts and the recommended list all read this same
        // pack.
        val pack = ExtendedAssets.INSTANCE.listenPack(this)

        findViewById<View>(R.id.btnRandomLesson).setOnClickListener {
            // randomOrNull is null for an empty pack, and the early return makes the tap do
            // nothing instead of throwing.
            val pick = pack.lessons.randomOrNull() ?: return@setOnClickListener
            ArticleDetailActivity.openListen(this, pick.id)
        }

        // Counts use exact key matches, so a lesson whose category is none of news, speech or
        // music is counted in no tile; for example 3 news and 2 music lessons show 3, 0 and 2.
        findViewById<TextView>(R.id.tvCountNews).text =
            "${pack.lessons.count { it.category == "news" }}篇"
        findViewById<TextView>(R.id.tvCountSpeech).text =
            "${pack.lessons.count { it.category == "speech" }}篇"
        findViewById<TextView>(R.id.tvCountMusic).text =
            "${pack.lessons.count { it.category == "music" }}篇"

        // These keys must match the category values in the pack, since the list screen loads its
        // lessons by this key and the counts above use the same strings.
        findViewById<View>(R.id.categoryNews).setOnClickListener {
            startActivity(
                ListenLessonListActivity.intent(
                    this,
                    "news",
                    "新闻播报",
                ),
            )
        }
        findViewById<View>(R.id.categorySpeech).setOnClickListener {
            startActivity(
                ListenLessonListActivity.intent(
                    this,
                    "speech",
                    "演讲实录",
                ),
            )
        }
        findViewById<View>(R.id.categoryMusic).setOnClickListener {
            startActivity(
                ListenLessonListActivity.intent(
                    this,
                    "music",
                    "歌曲片段",
                ),
            )
        }

        // The first five lessons in pack order, unfiltered; a pack with fewer lessons shows them
        // all.
        val recommended = pack.lessons.take(5)
        findViewById<RecyclerView>(R.id.lessonList).apply {
            layoutManager = LinearLayoutManager(this@ListenTrainActivity)
            adapter = LessonAdapter(recommended) { lesson ->
                ArticleDetailActivity.openListen(this@ListenTrainActivity, lesson.id)
            }
        }
    }

    /**
     * Unlike the list screen's Adapter, this one also sets the category icon and its tinted
     * background for each row.
     */
    class LessonAdapter(
        private val items: List<ListenLesson>,
        private val onPick: (ListenLesson) -> Unit,
    ) : RecyclerView.Adapter<LessonAdapter.VH>() {

        class VH(view: View) : RecyclerView.ViewHolder(view) {
            val iconWrap: View = view.findViewById(R.id.iconWrap)
            val categoryIcon: ImageView = view.findViewById(R.id.ivCategory)
            val title: TextView = view.findViewById(R.id.tvTitle)
            val duration: TextView = view.findViewById(R.id.tvDuration)
            val author: TextView = view.findViewById(R.id.tvAuthor)
            val preview: TextView = view.findViewById(R.id.tvPreview)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_listen_lesson, parent, false)
            return VH(v)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val item = items[position]
            // Example for the duration: 150 seconds gives (150 + 59) / 60 = 3 minutes.
            holder.title.text = item.title
            // Duration rounded up to whole minutes
            holder.duration.text = "约${(item.durationSec + 59) / 60}分钟"
            holder.author.text = if (item.author.isNotBlank()) item.author else item.subtitle
            holder.preview.text = item.text

            // Any category other than speech or music, including an unknown or empty one, falls to
            // the news icon with the blue tint.
            val (iconDrawable, iconTint) = when (item.category) {
                "speech" -> R.drawable.ic_cat_speech to R.drawable.bg_icon_tint_coral
                "music" -> R.drawable.ic_cat_music to R.drawable.bg_icon_tint_violet
                else -> R.drawable.ic_cat_news to R.drawable.bg_icon_tint_blue
            }
            // Both are set on every bind so a recycled row never keeps the previous lesson's icon
            // or tint.
            holder.categoryIcon.setImageResource(iconDrawable)
            holder.iconWrap.setBackgroundResource(iconTint)

            // Replaced on each bind so the callback receives the lesson this row currently shows.
            holder.itemView.setOnClickListener { onPick(item) }
        }

        companion object {
            /** Called by ViewActionListener; hands the clicked item to this adapter's pick callback. */
            @JvmStatic
            fun onItemClick(adapter: LessonAdapter, item: ListenLesson, view: View) = adapter.onPick(item)
        }

        override fun getItemCount(): Int = items.size
    }
}
