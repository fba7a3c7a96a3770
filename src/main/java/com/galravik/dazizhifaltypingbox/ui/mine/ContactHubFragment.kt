/*
 * Shows a contact screen with three tappable rows: feedback, ad complaints and bill search. Each
 * row opens its screen through MineRoutes. The layout is inflated in onCreateView, and the rows
 * are filled and wired in onViewCreated by one shared helper.
 */
package com.galravik.dazizhifaltypingbox.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galravik.dazizhifaltypingbox.R

/**
 * 联系我们：意见反馈、广告投诉、账单查找三个入口。
 */
class ContactHubFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_contact_hub, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bind(view, R.id.rowOpinion, "意见反馈") {
            MineRoutes.openOpinion(requireContext())
        }
        bind(view, R.id.rowAdComplain, "广告投诉",
            subtitle = "广告扣费，退费以及广告其他问题") {
            MineRoutes.openAdComplain(requireContext())
        }
        bind(view, R.id.rowBill, "账单查找") {
            MineRoutes.openBillSearch(requireContext())
        }
    }

    /**
     * Fills one included row found by id: sets its title, hides its icon, shows the subtitle only
     * when one is given, and runs onClick on tap. Rows without a subtitle keep the layout's own
     * tvSub visibility.
     */
    private fun bind(view: View, rowId: Int, title: String, subtitle: String? = null, onClick: () -> Unit) {
        val row = view.findViewById<View>(rowId)
        row.findViewById<TextView>(R.id.tvTitle).text = title
        row.findViewById<ImageView>(R.id.ivIcon).visibility = View.GONE
        if (subtitle != null) {
            row.findViewById<TextView>(R.id.tvSub).apply {
                visibility = View.VISIBLE
                text = subtitle
            }
        }
        row.setOnClickListener { onClick() }
    }
}
