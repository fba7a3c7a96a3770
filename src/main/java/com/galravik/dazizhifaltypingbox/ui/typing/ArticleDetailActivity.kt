/*
 * Shows one piece before it is typed: a recommended article, a listen lesson or a poem, with its
 * tag, title, author, length and full text. The start button opens its practice the same way the
 * home screen does for that kind of piece.
 */
package com.galravik.dazizhifaltypingbox.ui.typing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galravik.dazizhifaltypingbox.R
import com.galravik.dazizhifaltypingbox.model.AssetsJsonUtil
import com.galravik.dazizhifaltypingbox.model.ExtendedAssets
import com.galravik.dazizhifaltypingbox.util.SystemBars

class ArticleDetailActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_KIND = "kind"
        private const val EXTRA_ID = "id"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_AUTHOR = "author"
        private const val EXTRA_TEXT = "text"
        private const val EXTRA_TAG = "tag"

        fun openRecommend(context: Context, id: Int) = open(context, "recommend") { putExtra(EXTRA_ID, id) }

        fun openListen(context: Context, id: Int) = open(context, "listen") { putExtra(EXTRA_ID, id) }

        fun openPoetry(context: Context, title: String, author: String, text: String, typeLabel: String) =
            open(context, "poetry") {
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_AUTHOR, author)
                putExtra(EXTRA_TEXT, text)
                putExtra(EXTRA_TAG, typeLabel)
            }

        private fun open(context: Context, kind: String, extras: Intent.() -> Unit) {
            context.startActivity(Intent(context, ArticleDetailActivity::class.java).putExtra(EXTRA_KIND, kind).apply(extras))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        SystemBars.enableEdgeToEdge(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_detail)
        SystemBars.applySystemBarInsets(findViewById(R.id.typingToolbar), applyTop = true)
        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }

        val id = intent.getIntExtra(EXTRA_ID, 0)
        var tag = ""
        var title = ""
        var author = ""
        var text = ""
        var start: () -> Unit = {}
        when (intent.getStringExtra(EXTRA_KIND)) {
            "recommend" -> ExtendedAssets.INSTANCE.recommendById(this, id)?.let { item ->
                tag = item.tag; title = item.title; author = item.sourceLine; text = item.content
                start = {
                    TypingRoutes.openPractice(this, "recommend", 5, item.content, item.title,
                        AssetsJsonUtil.calcCountdownSec(item.content))
                }
            }
            "listen" -> ExtendedAssets.INSTANCE.listenPack(this).lessons.firstOrNull { it.id == id }?.let { lesson ->
                tag = "听打"; title = lesson.title; author = lesson.author.ifBlank { lesson.subtitle }; text = lesson.text
                start = { TypingRoutes.openListenPractice(this, lesson.title, lesson.text, lesson.audioUrl) }
            }
            else -> {
                tag = intent.getStringExtra(EXTRA_TAG).orEmpty()
                title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
                author = intent.getStringExtra(EXTRA_AUTHOR).orEmpty()
                text = intent.getStringExtra(EXTRA_TEXT).orEmpty()
                val name = if (author.isBlank()) title else "$title · $author"
                start = { TypingRoutes.openPractice(this, "poetry", 3, text, name, 0) }
            }
        }
        findViewById<TextView>(R.id.tvToolbarTitle).text = title
        findViewById<TextView>(R.id.tvTag).text = tag
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvAuthor).text = author
        findViewById<TextView>(R.id.tvWordCount).text = "${text.length} 字"
        findViewById<TextView>(R.id.tvBody).text = text
        findViewById<View>(R.id.btnStart).setOnClickListener { start() }
    }
}
