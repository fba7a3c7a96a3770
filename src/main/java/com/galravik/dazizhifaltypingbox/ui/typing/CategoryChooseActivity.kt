/*
 * The level chooser of one practice type, opened by TypingRoutes.openCategory: lists the levels
 * (categories) of that type from data.json with the done mark and best WPM that ScoreStorage
 * keeps, and opens a tapped level in "choose" practice by its index.
 */
package com.galravik.dazizhifaltypingbox.ui.typing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galravik.dazizhifaltypingbox.R
import com.galravik.dazizhifaltypingbox.model.AssetsJsonUtil
import com.galravik.dazizhifaltypingbox.model.CategoriesBean
import com.galravik.dazizhifaltypingbox.util.ScoreStorage
import com.galravik.dazizhifaltypingbox.util.SystemBars

class CategoryChooseActivity : AppCompatActivity() {

    private var selectType = 0
    private lateinit var adapter: LevelAdapter
    private var levels: List<CategoriesBean> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        SystemBars.enableEdgeToEdge(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_choose)
        SystemBars.applySystemBarInsets(findViewById(R.id.typingToolbar), applyTop = true)
        SystemBars.applySystemBarInsets(findViewById(R.id.recyclerView), applyBottom = true)
        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }

        selectType = intent.getIntExtra(TypingRoutes.EXTRA_SELECT_TYPE, 0)
        findViewById<TextView>(R.id.tvToolbarTitle).text = intent.getStringExtra(TypingRoutes.EXTRA_TITLE).orEmpty()
        findViewById<TextView>(R.id.tvChooseHint).text = "选择关卡开始练习，完成后记录最佳速度"
        levels = AssetsJsonUtil.getDataByType(this, selectType).firstOrNull()?.categories.orEmpty()
        findViewById<TextView>(R.id.tvChooseEmpty).visibility = if (levels.isEmpty()) View.VISIBLE else View.GONE

        adapter = LevelAdapter(selectType) { TypingRoutes.openChoosePractice(this, selectType, it.index) }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@CategoryChooseActivity)
            adapter = this@CategoryChooseActivity.adapter
        }
        adapter.submit(levels)
    }

    override fun onResume() {
        super.onResume()
        // Marks are read on bind, so rebinding here shows a level finished in the practice screen.
        val done = ScoreStorage.INSTANCE.getCompletedLevels(this, selectType).size
        findViewById<TextView>(R.id.tvChooseProgress).text = "已完成 $done/${levels.size} 关"
        adapter.notifyDataSetChanged()
    }

    class LevelAdapter(
        private val selectType: Int,
        private val onPick: (CategoriesBean) -> Unit
    ) : RecyclerView.Adapter<LevelAdapter.VH>() {

        private val items = ArrayList<CategoriesBean>()

        fun submit(list: List<CategoriesBean>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        class VH(v: View) : RecyclerView.ViewHolder(v) {
            val name: TextView = v.findViewById(R.id.tvName)
            val tip: TextView = v.findViewById(R.id.tvTip)
            val status: TextView = v.findViewById(R.id.tvResultStatus)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VH(LayoutInflater.from(parent.context).inflate(R.layout.item_choose_level, parent, false))

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: VH, position: Int) {
            val item = items[position]
            val ctx = holder.itemView.context
            holder.name.text = item.category
            holder.tip.text = item.content.take(24)
            val done = item.index in ScoreStorage.INSTANCE.getCompletedLevels(ctx, selectType)
            val best = ScoreStorage.INSTANCE.getLevelBestWpm(ctx, selectType, item.index)
            holder.status.text = if (done) "已通关 · 最佳 $best 字/分" else "未通关"
            holder.itemView.setOnClickListener(ViewActionListener(this, item, 0))
        }

        companion object {
            /** Called by ViewActionListener; hands the clicked level to this adapter's pick callback. */
            @JvmStatic
            fun onItemClick(adapter: LevelAdapter, item: CategoriesBean, view: View) = adapter.onPick(item)
        }
    }
}
