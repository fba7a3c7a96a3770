/*
 * Binds each onboarding page description to a ViewPager2 page, with one view holder per inflated
 * page layout, filled from drawable and string resource ids. The item count is the list size, and
 * positions index straight into the list.
 */
package com.galravik.dazizhifaltypingbox.ui.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.galravik.dazizhifaltypingbox.R

/**
 * 引导页 ViewPager2 适配器。
 *
 * - 每页展示：图片 + 主标题 + 副文字
 */
class OnboardingPagerAdapter(
    private val pages: List<OnboardingPage>
) : RecyclerView.Adapter<OnboardingPagerAdapter.PageViewHolder>() {

    /**
     * Holds only resource ids, not loaded content; the annotations let lint check that each id is
     * of the right resource type.
     */
    data class OnboardingPage(
        @param:DrawableRes val imageRes: Int,
        @param:StringRes val titleRes: Int,
        @param:StringRes val subtitleRes: Int
    )

    override fun getItemCount(): Int = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_onboarding_page, parent, false)
        return PageViewHolder(view)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.bind(pages[position])
    }

    class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder here, so bind only sets content when a holder is
         * reused for another position.
         */
        private val ivIllustration: ImageView = itemView.findViewById(R.id.iv_illustration)
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        private val tvSubtitle: TextView = itemView.findViewById(R.id.tv_subtitle)

        fun bind(page: OnboardingPage) {
            ivIllustration.setImageResource(page.imageRes)
            tvTitle.setText(page.titleRes)
            tvSubtitle.setText(page.subtitleRes)
        }
    }
}
