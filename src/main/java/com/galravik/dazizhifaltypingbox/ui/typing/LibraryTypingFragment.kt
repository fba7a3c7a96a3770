/*
 * Shows a searchable, filterable two-column grid of typing-practice categories, each card showing
 * completed levels and best WPM. onViewCreated builds a fixed entry list once, taking each
 * category's level total from the practice data in assets. After that, every search edit or chip
 * tap runs applyFilters, which hands the matching subset to LibraryAdapter. Progress is read from
 * ScoreStorage at bind time rather than kept in the entries, so onResume only has to ask the
 * adapter to rebind. Tapping a card opens that category through TypingRoutes.
 */
package com.galravik.dazizhifaltypingbox.ui.typing

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galravik.dazizhifaltypingbox.R
import com.galravik.dazizhifaltypingbox.model.AssetsJsonUtil
import com.galravik.dazizhifaltypingbox.util.ScoreStorage

class LibraryTypingFragment : Fragment() {

    /**
     * Each label is the chip text. An entry passes when its lengthFilter equals the selected one,
     * and ALL lets every entry pass.
     */
    enum class LengthFilter(val label: String) {
        ALL("全部"),
        SHORT("短句词汇"),
        POETRY("诗词名句"),
        LONG("长篇文章")
    }

    /**
     * type is the key for both the level count and the ScoreStorage lookups. lengthTag is shown on
     * the card and is also matched by the search text.
     */
    data class CategoryEntry(
        val type: Int,
        val title: String,
        val lengthFilter: LengthFilter,
        val lengthTag: String,
        val iconRes: Int,
        val totalLevels: Int
    )

    private lateinit var rowChips: LinearLayout
    private lateinit var rvGrid: RecyclerView
    private lateinit var tvEmpty: TextView
    private lateinit var adapter: LibraryAdapter
    /**
     * Set once in onViewCreated and not changed afterward; filtering always starts from this full
     * list.
     */
    private var allEntries: List<CategoryEntry> = emptyList()
    private var activeFilter: LengthFilter = LengthFilter.ALL
    /**
     * Holds the trimmed search text; an empty value turns off the name check.
     */
    private var keyword: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_typing_library, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rowChips = view.findViewById(R.id.rowLibraryFilterChips)
        rvGrid = view.findViewById(R.id.rvLibraryGrid)
        tvEmpty = view.findViewById(R.id.tvLibraryEmpty)

        // allEntries and adapter must exist before the text watcher or applyFilters can run, since
        // applyFilters calls adapter.submit.
        allEntries = buildCategoryEntries()
        adapter = LibraryAdapter { entry ->
            TypingRoutes.openCategory(requireContext(), entry.type, entry.title)
        }
        rvGrid.layoutManager = GridLayoutManager(requireContext(), 2)
        rvGrid.adapter = adapter

        view.findViewById<EditText>(R.id.etLibrarySearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                keyword = s?.toString()?.trim().orEmpty()
                applyFilters()
            }
        })

        renderFilterChips()
        applyFilters()
    }

    override fun onResume() {
        super.onResume()
        // Cards read their progress from ScoreStorage in onBindViewHolder, so rebinding here shows
        // levels finished on another screen.
        adapter.notifyDataSetChanged()
    }

    private fun buildCategoryEntries(): List<CategoryEntry> {
        val practice = AssetsJsonUtil.getPracticeData(requireContext())
        // Maps each practice type to its number of categories, which becomes that type's level
        // total. If a type appears twice, associateBy keeps the last one.
        val countMap = practice.associateBy({ it.type }, { it.categories.size })

        // A type absent from the practice data gets 0, so its card reads "0/0".
        fun levels(type: Int): Int = countMap[type] ?: 0

        return listOf(
            CategoryEntry(6, "日常练习", LengthFilter.SHORT, "短句词汇", R.mipmap.ic_library_btn_1, levels(6)),
            CategoryEntry(2, "词语练习", LengthFilter.SHORT, "短句词汇", R.mipmap.ic_library_btn_2, levels(2)),
            CategoryEntry(1, "成语练习", LengthFilter.SHORT, "短句词汇", R.mipmap.ic_library_btn_3, levels(1)),
            CategoryEntry(3, "古诗练习", LengthFilter.POETRY, "诗词名句", R.mipmap.ic_library_btn_4, levels(3)),
            CategoryEntry(5, "文章练习", LengthFilter.LONG, "长篇文章", R.mipmap.ic_library_btn_5, levels(5)),
            CategoryEntry(11, "经典文学", LengthFilter.LONG, "长篇文章", R.mipmap.ic_library_btn_6, levels(11)),
            CategoryEntry(12, "典藏历史", LengthFilter.POETRY, "诗词名句", R.mipmap.ic_library_btn_7, levels(12)),
            CategoryEntry(13, "前沿科技", LengthFilter.SHORT, "短句词汇", R.mipmap.ic_library_btn_8, levels(13)),
            CategoryEntry(4, "名言练习", LengthFilter.POETRY, "诗词名句", R.mipmap.ic_practice_btn_6, levels(4)),
            CategoryEntry(7, "生活感悟", LengthFilter.LONG, "长篇文章", R.mipmap.ic_practice_btn_7, levels(7)),
            CategoryEntry(8, "职场表达", LengthFilter.SHORT, "短句词汇", R.mipmap.ic_practice_btn_8, levels(8)),
            CategoryEntry(9, "科技用语", LengthFilter.LONG, "长篇文章", R.mipmap.ic_practice_btn_9, levels(9)),
            CategoryEntry(10, "人工智能", LengthFilter.SHORT, "短句词汇", R.mipmap.ic_practice_btn_10, levels(10))
        )
    }

    private fun applyFilters() {
        // Both checks must hold, and text matching ignores case. For example, with chip POETRY and
        // keyword "古", only 古诗练习 passes: 典藏历史 and 名言练习 match the length but not the text.
        val list = allEntries.filter { entry ->
            val byLength = activeFilter == LengthFilter.ALL || entry.lengthFilter == activeFilter
            val byName = keyword.isEmpty() || entry.title.contains(keyword, true) || entry.lengthTag.contains(keyword, true)
            byLength && byName
        }
        adapter.submit(list)
        // The empty message is visible only when no entry passes.
        tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun renderFilterChips() {
        val ctx = requireContext()
        val dp = resources.displayMetrics.density
        // All chips are rebuilt on each selection, so the selected styling always follows
        // activeFilter.
        rowChips.removeAllViews()
        LengthFilter.values().forEach { filter ->
            val selected = filter == activeFilter
            val tv = TextView(ctx).apply {
                text = filter.label
                textSize = 12f
                // Padding and margin are given in dp and scaled by screen density; at density 2.0
                // the horizontal padding is 28 px.
                val h = (14 * dp).toInt()
                val v = (7 * dp).toInt()
                setPadding(h, v, h, v)
                setBackgroundResource(if (selected) R.drawable.bg_chip_selected else R.drawable.bg_chip_unselected)
                setTextColor(ContextCompat.getColor(ctx, if (selected) R.color.white else R.color.text_primary))
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { marginEnd = (8 * dp).toInt() }
                // Re-renders the chips and then re-filters, keeping the current keyword.
                setOnClickListener {
                    activeFilter = filter
                    renderFilterChips()
                    applyFilters()
                }
            }
            rowChips.addView(tv)
        }
    }

    class LibraryAdapter(
        private val onPick: (CategoryEntry) -> Unit
    ) : RecyclerView.Adapter<LibraryAdapter.VH>() {

        /**
         * Owned by the adapter. submit replaces the contents wholesale, copying the given elements
         * in rather than keeping the caller's list.
         */
        private val items = ArrayList<CategoryEntry>()

        fun submit(list: List<CategoryEntry>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_library_category, parent, false)
            return VH(v)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: VH, position: Int) {
            val item = items[position]
            val ctx = holder.itemView.context
            holder.icon.setImageResource(item.iconRes)
            holder.lengthTag.text = item.lengthTag
            holder.name.text = item.title
            // Only the number of completed levels is shown, and it is not capped at totalLevels.
            val completed = ScoreStorage.INSTANCE.getCompletedLevels(ctx, item.type).size
            holder.progress.text = "已完成 $completed/${item.totalLevels} 关"
            val best = ScoreStorage.INSTANCE.getCategoryBestWpm(ctx, item.type)
            // A best of 0 or less shows a dash placeholder.
            holder.bestWpm.text = if (best > 0) "最高 WPM：$best" else "最高 WPM：--"
            // The listener is set again on every bind, so a recycled holder opens the entry it
            // currently shows.
            holder.itemView.setOnClickListener { onPick(item) }
        }

        companion object {
            /** Called by ViewActionListener; hands the clicked item to this adapter's pick callback. */
            @JvmStatic
            fun onItemClick(adapter: LibraryAdapter, item: CategoryEntry, view: View) = adapter.onPick(item)
        }

        class VH(v: View) : RecyclerView.ViewHolder(v) {
            val icon: ImageView = v.findViewById(R.id.ivCatIcon)
            val lengthTag: TextView = v.findViewById(R.id.tvLengthTag)
            val name: TextView = v.findViewById(R.id.tvCatName)
            val progress: TextView = v.findViewById(R.id.tvCatProgress)
            val bestWpm: TextView = v.findViewById(R.id.tvCatBestWpm)
        }
    }
}
