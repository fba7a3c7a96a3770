/*
 * Complaint list: the kinds of complaint a user can file, each with the issues it covers. Tapping
 * one opens the complaint form for that category.
 */
package com.galravik.dazizhifaltypingbox.ui.mine

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galravik.dazizhifaltypingbox.R

class ComplainListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_complain_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            // Titles and subtitles both come from CATEGORIES in the same order, so row i opens
            // CATEGORIES[i]. A subtitle joins the issues, e.g. 闪退卡顿 · 练习数据异常 · 其他. This adapter is
            // not selectable, so rows are never highlighted.
            adapter = ComplainRowAdapter(CATEGORIES.map { it.title }, CATEGORIES.map { it.tags.joinToString(" · ") }) {
                MineRoutes.openAdComplain(requireContext(), CATEGORIES[it])
            }
        }
    }

    companion object {
        /**
         * List order is row order on screen. The ad category comes first, shared with
         * AdComplainFragment.
         */
        val CATEGORIES = listOf(
            AdComplainFragment.AD_CATEGORY,
            ComplainCategory("内容举报", listOf("色情低俗", "违法违规", "侵权内容", "其他")),
            ComplainCategory("功能问题", listOf("闪退卡顿", "练习数据异常", "其他")),
        )
    }
}

/**
 * Rows of item_complain_category: a title and, when subs is given, a subtitle. With selectable
 * the tapped row stays marked and selected tells which one it is (-1 before any tap).
 */
internal class ComplainRowAdapter(
    private val titles: List<String>,
    private val subs: List<String>? = null,
    private val selectable: Boolean = false,
    private val onPick: (Int) -> Unit = {},
) : RecyclerView.Adapter<ComplainRowAdapter.Holder>() {
    // The private setter means only a row tap changes this value. With selectable false it stays
    // -1.
    var selected = -1
        private set

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val tvSub: TextView = view.findViewById(R.id.tvSub)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_complain_category, parent, false))

    override fun getItemCount() = titles.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.tvTitle.text = titles[position]
        // When subs is given, it must have an entry for every title position.
        holder.tvSub.text = subs?.get(position).orEmpty()
        // Without subs the subtitle is GONE rather than just empty, so it takes no space in the
        // row.
        holder.tvSub.visibility = if (subs == null) View.GONE else View.VISIBLE
        // The background is set on every bind, because a recycled holder would otherwise keep the
        // tint of the row it showed before.
        holder.itemView.setBackgroundColor(if (position == selected) Color.parseColor("#FFE3F0FF") else Color.TRANSPARENT)
        holder.itemView.setOnClickListener {
            // The position is read when the click happens, not captured at bind time, so it stays
            // correct after the adapter's rows shift.
            val pos = holder.bindingAdapterPosition
            if (selectable) {
                selected = pos
                // Rebinding all rows clears the old highlight and tints the new one in a single
                // pass.
                notifyDataSetChanged()
            }
            // onPick runs on every tap, selectable or not. It does nothing by default.
            onPick(pos)
        }
    }
}
