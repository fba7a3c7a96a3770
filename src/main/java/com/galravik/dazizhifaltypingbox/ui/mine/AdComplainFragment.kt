/*
 * Complaint form for one ComplainCategory (from the arguments): pick one of its issues, describe
 * it and leave a contact; all three are required. A filled form is sent through submitForm and the
 * page closes once it is accepted.
 */
package com.galravik.dazizhifaltypingbox.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galravik.dazizhifaltypingbox.R

class AdComplainFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_ad_complain, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // newInstance always puts the category, so !! only fails for a fragment built some other
        // way. The arguments bundle is restored after a recreation, so the category survives it.
        val category = requireArguments().getParcelable<ComplainCategory>(ARG_CATEGORY)!!
        // The selectable adapter keeps selected at -1 until the user taps a row.
        val tags = ComplainRowAdapter(category.tags, selectable = true)
        view.findViewById<RecyclerView>(R.id.tagRecycler).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = tags
        }
        val etContent = view.findViewById<EditText>(R.id.etContent)
        val etPhone = view.findViewById<EditText>(R.id.etPhone)
        view.findViewById<View>(R.id.btnSubmit).setOnClickListener {
            // The checks run in order: issue type, content, then contact. The first one that fails
            // toasts and stops, so a tap shows at most one message.
            if (tags.selected < 0) {
                Toast.makeText(requireContext(), "请选择投诉类型", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val content = requireField(etContent, "请填写投诉内容") ?: return@setOnClickListener
            val contact = requireField(etPhone, "请输入联系方式") ?: return@setOnClickListener
            val form = mapOf(
                "type" to "complain",
                "category" to category.title,
                "tag" to category.tags[tags.selected],
                "content" to content,
                "contact" to contact,
            )
            // The page closes only after a success code. On failure it stays open with the entries
            // kept, so the user can send again.
            submitForm(form) { activity?.finish() }
        }
    }

    companion object {
        private const val ARG_CATEGORY = "category"

        /**
         * This category is also the first row of ComplainListFragment and the default for
         * MineRoutes.openAdComplain.
         */
        val AD_CATEGORY = ComplainCategory("广告投诉", listOf("广告扣费", "退费", "广告其他问题"))

        /**
         * The category is parcelled into the arguments rather than passed to a constructor, so it
         * is still there when the system rebuilds the fragment.
         */
        fun newInstance(category: ComplainCategory) =
            AdComplainFragment().apply { arguments = Bundle().apply { putParcelable(ARG_CATEGORY, category) } }
    }
}
