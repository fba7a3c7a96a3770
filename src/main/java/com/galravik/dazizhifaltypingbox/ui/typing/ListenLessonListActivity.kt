/*
 * Shows the listen lessons of one category as a tappable list and opens the chosen lesson for
 * listen typing. Callers build the launch intent with the companion's intent function; onCreate
 * reads the category and title back, fills the toolbar and banner, loads that category's lessons
 * from ExtendedAssets and hands them to Adapter, whose tap callback passes the lesson id to
 * ArticleDetailActivity.openListen.
 */
package com.galravik.dazizhifaltypingbox.ui.typing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galravik.dazizhifaltypingbox.R
import com.galravik.dazizhifaltypingbox.model.ExtendedAssets
import com.galravik.dazizhifaltypingbox.model.ListenLesson
import com.galravik.dazizhifaltypingbox.util.SystemBars

class ListenLessonListActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_CATEGORY = "category"
        private const val EXTRA_TITLE = "title"

        /**
         * Use this to launch the screen, because onCreate reads both extras by these keys; a
         * missing extra is read back as an empty string.
         */
        fun intent(context: Context, category: String, title: String): Intent =
            Intent(context, ListenLessonListActivity::class.java).apply {
                putExtra(EXTRA_CATEGORY, category)
                putExtra(EXTRA_TITLE, title)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate and before the layout is set, and the
        // toolbar then gets both top and bottom system bar insets.
        SystemBars.enableEdgeToEdge(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content_hub)

        SystemBars.applySystemBarInsets(
            findViewById(R.id.typingToolbar),
            applyTop = true,
            applyBottom = true,
        )

        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }

        val category = intent.getStringExtra(EXTRA_CATEGORY).orEmpty()
        val title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        findViewById<TextView>(R.id.tvToolbarTitle).text = title

        // The safe calls leave the banner untouched if these views are not found in the layout.
        findViewById<TextView>(R.id.tvHubBannerTitle)?.text = title
        findViewById<TextView>(R.id.tvHubBannerSub)?.text =
            "听打专项课程 · 左徽标右时长紧凑视图"

        val items = ExtendedAssets.INSTANCE.lessonsForCategory(this, category)

        findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(this@ListenLessonListActivity)
            adapter = Adapter(items) { item ->
                ArticleDetailActivity.openListen(this@ListenLessonListActivity, item.id)
            }
        }
    }

    /**
     * Binds a fixed list that nothing here changes, so no change notifications are ever sent.
     */
    class Adapter(
        private val items: List<ListenLesson>,
        private val onPick: (ListenLesson) -> Unit,
    ) : RecyclerView.Adapter<Adapter.VH>() {

        class VH(view: View) : RecyclerView.ViewHolder(view) {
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
            // Example for the duration: 61 seconds gives (61 + 59) / 60 = 2, exactly 60 gives 1,
            // and 0 gives 0.
            val item = items[position]
            holder.title.text = item.title
            // Duration rounded up to whole minutes
            holder.duration.text = "约${(item.durationSec + 59) / 60}分钟"
            // Falls back to the subtitle when the author is empty or only whitespace.
            holder.author.text = if (item.author.isNotBlank()) item.author else item.subtitle
            holder.preview.text = item.text
            // Set on every bind so a recycled row reports the lesson it currently shows.
            holder.itemView.setOnClickListener { onPick(item) }
        }

        companion object {
            /** Called by ViewActionListener; hands the clicked item to this adapter's pick callback. */
            @JvmStatic
            fun onItemClick(adapter: Adapter, item: ListenLesson, view: View) = adapter.onPick(item)
        }

        override fun getItemCount(): Int = items.size
    }
}
