/*
 * Builds the typing home screen: a practice summary line, a sideways two-row grid of recommended
 * articles, and a switchable area with three segments, each listing a few entries. onViewCreated
 * binds the views, fills the recommend adapter, then draws the segment chips, the segment rows and
 * the summary; onResume redraws the summary each time the screen returns. activeSegment is the one
 * piece of shared state: chip taps change it and rebuild the chips and rows, and the hub button
 * reads it at tap time to choose the screen to open. The lateinit views are set in onViewCreated,
 * and every render method needs them set first.
 */
package com.galravik.dazizhifaltypingbox.ui.typing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galravik.dazizhifaltypingbox.R
import com.galravik.dazizhifaltypingbox.model.AssetsJsonUtil
import com.galravik.dazizhifaltypingbox.model.ExtendedAssets
import com.galravik.dazizhifaltypingbox.model.ListenLesson
import com.galravik.dazizhifaltypingbox.model.PinyinDrill
import com.galravik.dazizhifaltypingbox.model.PinyinSection
import com.galravik.dazizhifaltypingbox.model.PoetryItem
import com.galravik.dazizhifaltypingbox.util.ScoreStorage

class HomeTypingFragment : Fragment() {

    /**
     * Each label is the chip text, and values() order (listen, poetry, pinyin) sets the chip order
     * left to right.
     */
    enum class Segment(val label: String) {
        LISTEN("听打训练"),
        POETRY("古诗词库"),
        PINYIN("拼音声韵")
    }

    private lateinit var tvHomeSummary: TextView
    private lateinit var rowSegments: LinearLayout
    private lateinit var segmentContainer: LinearLayout
    private lateinit var btnOpenHub: TextView

    private var recommendAdapter: HomeRecommendAdapter? = null
    /**
     * Nothing here writes this to the instance state bundle, so a newly created fragment starts on
     * LISTEN again.
     */
    private var activeSegment = Segment.LISTEN

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_typing_home, container, false)

    /**
     * Reading ScoreStorage again on resume means word and minute totals from practice in other
     * screens show up when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        refreshHeaderSummary()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tvHomeSummary = view.findViewById(R.id.tvHomeSummary)
        rowSegments = view.findViewById(R.id.rowHomeSegments)
        segmentContainer = view.findViewById(R.id.segmentListContainer)
        btnOpenHub = view.findViewById(R.id.btnOpenSegmentHub)
        // The segment is read when the button is tapped, not when the listener is set, so it
        // follows chip changes without being re-registered.
        btnOpenHub.setOnClickListener {
            val ctx = requireContext()
            val intent = when (activeSegment) {
                Segment.LISTEN -> ListenTrainActivity.intent(ctx)
                Segment.POETRY -> ContentHubActivity.newIntent(ctx, "poetry")
                Segment.PINYIN -> ContentHubActivity.newIntent(ctx, "pinyin")
            }
            startActivity(intent)
        }

        view.findViewById<View>(R.id.btnViewCalendar).setOnClickListener {
            startActivity(Intent(requireContext(), PracticeCalendarActivity::class.java))
        }

        val recycler = view.findViewById<RecyclerView>(R.id.recommendList)
        // The first callback opens the article detail by id; the second starts a "recommend"
        // practice with mode value 5 and a countdown that AssetsJsonUtil.calcCountdownSec works
        // out from the content.
        recommendAdapter = HomeRecommendAdapter(
            {
                ArticleDetailActivity.openRecommend(requireContext(), it.id)
            },
            {
                TypingRoutes.openPractice(
                    requireContext(),
                    "recommend",
                    5,
                    it.content,
                    it.title,
                    AssetsJsonUtil.calcCountdownSec(it.content)
                )
            }
        )
        // Span count 2 with HORIZONTAL orientation gives two rows that scroll sideways, with items
        // filling each column top to bottom.
        recycler.layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.HORIZONTAL, false)
        recycler.adapter = recommendAdapter
        recommendAdapter?.submit(ExtendedAssets.INSTANCE.recommends(requireContext()))

        // renderSegmentItems also sets the hub button label, so this call is what first gives the
        // button its text for the default segment.
        renderSegmentChips()
        renderSegmentItems()
        refreshHeaderSummary()
    }

    private fun refreshHeaderSummary() {
        val ctx = requireContext()
        val week = ScoreStorage.INSTANCE.getWeekWords(ctx)
        val todayMin = ScoreStorage.INSTANCE.getTodayTimeMin(ctx)
        tvHomeSummary.text = "本周积累 $week 字 · 今日练习 $todayMin 分钟 · 三段沉浸专修"
    }

    /**
     * Rebuilds the whole chip row from scratch; removeAllViews stops chips from stacking up on
     * each redraw, and only the chip matching activeSegment gets the selected background and white
     * text.
     */
    private fun renderSegmentChips() {
        val ctx = requireContext()
        val density = resources.displayMetrics.density
        rowSegments.removeAllViews()
        Segment.values().forEach { segment ->
            val selected = segment == activeSegment
            val chip = TextView(ctx).apply {
                text = segment.label
                textSize = 12f
                // Padding is given in dp and turned into pixels; at density 2.0, 14dp becomes 28px
                // and 7dp becomes 14px, with toInt truncating any fraction.
                setPadding((14 * density).toInt(), (7 * density).toInt(), (14 * density).toInt(), (7 * density).toInt())
                setBackgroundResource(
                    if (selected) R.drawable.bg_chip_selected else R.drawable.bg_chip_unselected
                )
                setTextColor(
                    ContextCompat.getColor(
                        ctx,
                        if (selected) R.color.white else R.color.text_primary
                    )
                )
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { marginEnd = (8 * density).toInt() }
                // Tapping a chip, even the one already selected, redraws both the chips and the
                // rows so the highlight and the list stay in step.
                setOnClickListener {
                    activeSegment = segment
                    renderSegmentChips()
                    renderSegmentItems()
                }
            }
            rowSegments.addView(chip)
        }
    }

    /**
     * Clears the container, relabels the hub button, then inflates and adds at most four rows for
     * the active segment, each bound through bindSegmentEntry.
     */
    private fun renderSegmentItems() {
        val ctx = requireContext()
        val inflater = LayoutInflater.from(ctx)
        segmentContainer.removeAllViews()

        when (activeSegment) {
            Segment.LISTEN -> {
                btnOpenHub.text = "进入听打室 ›"
                // Only the first four lessons are shown; the subtitle falls back from author to
                // the lesson subtitle to a fixed label when both are blank.
                ExtendedAssets.INSTANCE.listenPack(ctx).lessons.take(4).forEach { lesson ->
                    val row = inflater.inflate(R.layout.item_home_segment_entry, segmentContainer, false)
                    bindSegmentEntry(
                        row = row,
                        iconRes = R.drawable.ic_special_listen,
                        wrapRes = R.drawable.bg_icon_tint_blue,
                        title = lesson.title,
                        subtitle = lesson.author.takeIf { it.isNotBlank() } ?: lesson.subtitle.ifBlank { "听打同步练" },
                        meta = "约${(lesson.durationSec + 59) / 60}分",
                        onOpen = { openListenDetail(ctx, lesson) },
                        onStart = { startListenPractice(ctx, lesson) }
                    )
                    segmentContainer.addView(row)
                }
            }
            Segment.POETRY -> {
                btnOpenHub.text = "全部诗词 ›"
                // At most two items are taken from each section in order, and then the first four
                // of those overall; sections with 5, 1 and 4 items give A1, A2, B1, C1.
                val samples = mutableListOf<Pair<String, PoetryItem>>()
                ExtendedAssets.INSTANCE.poetrySections(ctx).forEach { section ->
                    section.items.take(2).forEach { item -> samples += section.type to item }
                }
                samples.take(4).forEach { (type, item) ->
                    val practiceText = item.textForTyping()
                    val row = inflater.inflate(R.layout.item_home_segment_entry, segmentContainer, false)
                    bindSegmentEntry(
                        row = row,
                        iconRes = R.drawable.ic_special_poetry,
                        wrapRes = R.drawable.bg_icon_tint_coral,
                        title = item.title,
                        subtitle = if (item.author.isNullOrBlank()) type else "$type · ${item.author}",
                        meta = "${practiceText.length}字",
                        onOpen = { openPoetryDetail(ctx, item, practiceText, type) },
                        onStart = { startPoetryPractice(ctx, item, practiceText) }
                    )
                    segmentContainer.addView(row)
                }
            }
            Segment.PINYIN -> {
                btnOpenHub.text = "声韵总表 ›"
                // Uses the same sampling as poetry (two per section, four in total) and keeps the
                // section with each drill so its title can prefix the drill title.
                val drills = mutableListOf<Pair<PinyinSection, PinyinDrill>>()
                ExtendedAssets.INSTANCE.pinyinPack(ctx).sections.forEach { section ->
                    section.items.take(2).forEach { drill -> drills += section to drill }
                }
                drills.take(4).forEach { (section, drill) ->
                    val row = inflater.inflate(R.layout.item_home_segment_entry, segmentContainer, false)
                    bindSegmentEntry(
                        row = row,
                        iconRes = R.drawable.ic_special_pinyin,
                        wrapRes = R.drawable.bg_icon_tint_violet,
                        title = "${section.title} · ${drill.title}",
                        subtitle = drill.content.take(20),
                        meta = "${drill.content.length}字",
                        onOpen = {
                            TypingRoutes.openPractice(
                                ctx,
                                "pinyin",
                                2,
                                drill.content,
                                "${section.title} · ${drill.title}",
                                0
                            )
                        },
                        onStart = {
                            TypingRoutes.openPractice(
                                ctx,
                                "pinyin",
                                2,
                                drill.content,
                                "${section.title} · ${drill.title}",
                                0
                            )
                        }
                    )
                    segmentContainer.addView(row)
                }
            }
        }
    }

    /**
     * Fills one row inflated from item_home_segment_entry; the row must hold every id looked up
     * here. A tap on the row runs onOpen and a tap on its start button runs onStart.
     */
    private fun bindSegmentEntry(
        row: View,
        iconRes: Int,
        wrapRes: Int,
        title: String,
        subtitle: String,
        meta: String,
        onOpen: () -> Unit,
        onStart: () -> Unit
    ) {
        row.findViewById<ImageView>(R.id.ivSegIcon).setImageResource(iconRes)
        row.findViewById<View>(R.id.segIconWrap).setBackgroundResource(wrapRes)
        row.findViewById<TextView>(R.id.tvSegTitle).text = title
        row.findViewById<TextView>(R.id.tvSegSubtitle).text = subtitle
        row.findViewById<TextView>(R.id.tvSegMeta).text = meta
        row.setOnClickListener { onOpen() }
        row.findViewById<View>(R.id.btnSegStart).setOnClickListener { onStart() }
    }

    private fun openListenDetail(ctx: Context, lesson: ListenLesson) {
        // The detail screen is opened by lesson id alone.
        ArticleDetailActivity.openListen(ctx, lesson.id)
    }

    private fun startListenPractice(ctx: Context, lesson: ListenLesson) {
        // Passes the lesson text and audio URL straight to the listen practice route.
        TypingRoutes.openListenPractice(
            ctx,
            lesson.title,
            lesson.text,
            lesson.audioUrl
        )
    }

    private fun openPoetryDetail(
        ctx: Context,
        item: PoetryItem,
        practiceText: String,
        typeLabel: String
    ) {
        // The already worked-out practice text is passed in, so the detail screen shows exactly
        // what would be typed.
        ArticleDetailActivity.openPoetry(ctx, item.title, item.author, practiceText, typeLabel)
    }

    private fun startPoetryPractice(
        ctx: Context,
        item: PoetryItem,
        practiceText: String
    ) {
        // Opens a "poetry" practice with mode value 3 and a countdown of 0, titled "title ·
        // author", or the title alone when there is no author.
        TypingRoutes.openPractice(
            ctx,
            "poetry",
            3,
            practiceText,
            if (item.author.isNullOrBlank()) item.title else "${item.title} · ${item.author}",
            0
        )
    }
}
