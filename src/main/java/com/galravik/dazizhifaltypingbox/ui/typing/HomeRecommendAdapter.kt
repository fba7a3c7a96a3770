/*
 * The home screen's recommended articles. A tap on a card runs onOpen (the article detail); a tap
 * on its start button runs onStart (the practice). submit replaces the list.
 */
package com.galravik.dazizhifaltypingbox.ui.typing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galravik.dazizhifaltypingbox.R
import com.galravik.dazizhifaltypingbox.model.RecommendItem

class HomeRecommendAdapter(
    private val onOpen: (RecommendItem) -> Unit,
    private val onStart: (RecommendItem) -> Unit
) : RecyclerView.Adapter<HomeRecommendAdapter.VH>() {

    private val items = ArrayList<RecommendItem>()

    fun submit(list: List<RecommendItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_home_recommend, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        holder.tag.text = item.tag
        holder.title.text = item.title
        holder.sub.text = item.subtitle
        holder.minutes.text = "约${item.minutes}分钟"
        holder.preview.text = item.preview(40)
        holder.itemView.setOnClickListener { onOpen(item) }
        holder.start.setOnClickListener { onStart(item) }
    }

    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val tag: TextView = v.findViewById(R.id.tvTag)
        val title: TextView = v.findViewById(R.id.tvTitle)
        val sub: TextView = v.findViewById(R.id.tvSub)
        val minutes: TextView = v.findViewById(R.id.tvMinutes)
        val preview: TextView = v.findViewById(R.id.tvPreview)
        val start: View = v.findViewById(R.id.btnStart)
    }
}
