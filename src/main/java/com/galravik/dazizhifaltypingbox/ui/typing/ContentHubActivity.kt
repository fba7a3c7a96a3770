/*
 * The full list behind a home segment: every poem of poetry_practise.json (row opens its detail,
 * start begins a poetry practice) or every pinyin drill of pinyin_drills.json (both open a pinyin
 * practice), in the same forms the home screen uses for its samples.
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
import com.galravik.dazizhifaltypingbox.util.SystemBars

class ContentHubActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_KIND = "kind"

        fun newIntent(context: Context, kind: String): Intent =
            Intent(context, ContentHubActivity::class.java).putExtra(EXTRA_KIND, kind)
    }

    /** One row: title, subtitle, preview, and what a tap on the row or on its start button does. */
    class Entry(val title: String, val sub: String, val preview: String, val onOpen: () -> Unit, val onStart: () -> Unit)

    override fun onCreate(savedInstanceState: Bundle?) {
        SystemBars.enableEdgeToEdge(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content_hub)
        SystemBars.applySystemBarInsets(findViewById(R.id.typingToolbar), applyTop = true)
        SystemBars.applySystemBarInsets(findViewById(R.id.recycler), applyBottom = true)
        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }

        val entries = mutableListOf<Entry>()
        val title: String
        val sub: String
        if (intent.getStringExtra(EXTRA_KIND) == "pinyin") {
            title = "拼音专练"
            sub = "声母 · 韵母 · 整体认读"
            ExtendedAssets.INSTANCE.pinyinPack(this).sections.forEach { section ->
                section.items.forEach { drill ->
                    val name = "${section.title} · ${drill.title}"
                    val start = { TypingRoutes.openPractice(this, "pinyin", 2, drill.content, name, 0) }
                    entries += Entry(name, section.desc, drill.content, start, start)
                }
            }
        } else {
            title = "诗词练习"
            sub = "经典诗词 · 边读边打"
            ExtendedAssets.INSTANCE.poetrySections(this).forEach { section ->
                section.items.forEach { item ->
                    val text = item.textForTyping()
                    entries += Entry(
                        item.title,
                        if (item.author.isBlank()) section.type else "${section.type} · ${item.author}",
                        text,
                        { ArticleDetailActivity.openPoetry(this, item.title, item.author, text, section.type) },
                        {
                            val name = if (item.author.isBlank()) item.title else "${item.title} · ${item.author}"
                            TypingRoutes.openPractice(this, "poetry", 3, text, name, 0)
                        }
                    )
                }
            }
        }
        findViewById<TextView>(R.id.tvToolbarTitle).text = title
        findViewById<TextView>(R.id.tvHubBannerTitle).text = title
        findViewById<TextView>(R.id.tvHubBannerSub).text = "$sub · 共${entries.size}篇"
        findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(this@ContentHubActivity)
            adapter = EntryAdapter(entries)
        }
    }

    private class EntryAdapter(private val items: List<Entry>) : RecyclerView.Adapter<EntryAdapter.VH>() {
        class VH(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.tvTitle)
            val sub: TextView = view.findViewById(R.id.tvSub)
            val preview: TextView = view.findViewById(R.id.tvPreview)
            val start: View = view.findViewById(R.id.btnStart)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VH(LayoutInflater.from(parent.context).inflate(R.layout.item_content_hub, parent, false))

        override fun onBindViewHolder(holder: VH, position: Int) {
            val item = items[position]
            holder.title.text = item.title
            holder.sub.text = item.sub
            holder.preview.text = item.preview
            holder.itemView.setOnClickListener { item.onOpen() }
            holder.start.setOnClickListener { item.onStart() }
        }

        override fun getItemCount() = items.size
    }
}
