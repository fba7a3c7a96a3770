/*
 * Privacy center: the user agreement and privacy policy pages (WebViewActivity), and withdrawing
 * the privacy consent kept by PrivacyPrefs, which closes the app so the next start asks again.
 */
package com.galravik.dazizhifaltypingbox.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.galravik.dazizhifaltypingbox.R
import com.galravik.dazizhifaltypingbox.config.AppConfig
import com.galravik.dazizhifaltypingbox.ui.webview.WebViewActivity
import com.galravik.dazizhifaltypingbox.util.PrivacyPrefs

/**
 * The fragment has no state of its own. Each row only starts another screen or changes
 * PrivacyPrefs.
 */
class PrivacyCenterFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_privacy_center, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both document rows open WebViewActivity with a URL from AppConfig. The fragment stays
        // underneath, so back returns here.
        view.findViewById<View>(R.id.rowUserAgreement).setOnClickListener {
            WebViewActivity.start(requireContext(), AppConfig.USER_AGREEMENT_URL, "用户协议")
        }
        view.findViewById<View>(R.id.rowPrivacyPolicy).setOnClickListener {
            WebViewActivity.start(requireContext(), AppConfig.PRIVACY_POLICY_URL, "隐私政策")
        }
        view.findViewById<View>(R.id.rowRevokePrivacy).setOnClickListener {
            // Once consent is cleared, the next SplashActivity start finds isAgreed false and
            // shows the privacy dialog again.
            PrivacyPrefs.INSTANCE.reset()
            Toast.makeText(requireContext(), "已撤回隐私授权，下次启动将重新询问", Toast.LENGTH_SHORT).show()
            // finishAffinity also finishes the activities below this one in the task, such as
            // MainActivity, so no app screen stays open after consent is withdrawn.
            requireActivity().finishAffinity()
        }
    }
}
