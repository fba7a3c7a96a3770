/*
 * Feedback form: what the user wants to say and how to reach them; both are required. A filled
 * form is sent through submitForm and the page closes once it is accepted.
 */
package com.galravik.dazizhifaltypingbox.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.galravik.dazizhifaltypingbox.R

class FeedbackFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_form_feedback, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val etContent = view.findViewById<EditText>(R.id.etContent)
        val etPhone = view.findViewById<EditText>(R.id.etPhone)
        view.findViewById<View>(R.id.btnSubmit).setOnClickListener {
            val content = requireField(etContent, "请输入反馈内容") ?: return@setOnClickListener
            val contact = requireField(etPhone, "请输入联系方式") ?: return@setOnClickListener
            submitForm(mapOf("type" to "feedback", "content" to content, "contact" to contact)) {
                activity?.finish()
            }
        }
    }
}
