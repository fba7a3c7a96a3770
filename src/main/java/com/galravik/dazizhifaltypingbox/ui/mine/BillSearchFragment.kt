/*
 * Bill search: pick where the payment was made (WeChat or Alipay), enter its order number and send
 * the query through submitForm; the server's answer is shown as a toast.
 */
package com.galravik.dazizhifaltypingbox.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.galravik.dazizhifaltypingbox.R

class BillSearchFragment : Fragment() {

    private var channel = "wx"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bill_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tabWx = view.findViewById<View>(R.id.tabWx)
        val tabZfb = view.findViewById<View>(R.id.tabZfb)
        val select = { wx: Boolean ->
            channel = if (wx) "wx" else "zfb"
            tabWx.isSelected = wx
            tabZfb.isSelected = !wx
        }
        select(channel == "wx")
        tabWx.setOnClickListener { select(true) }
        tabZfb.setOnClickListener { select(false) }
        val etInput = view.findViewById<EditText>(R.id.etInput)
        view.findViewById<View>(R.id.btnSubmit).setOnClickListener {
            val orderNo = requireField(etInput, "请输入订单号") ?: return@setOnClickListener
            submitForm(mapOf("type" to "bill_search", "channel" to channel, "order_no" to orderNo))
        }
    }
}
