/*
 * About page: app name from AppConfig, version from BuildConfig, the contact email, and the
 * website link, which opens in WebViewActivity.
 */
package com.galravik.dazizhifaltypingbox.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galravik.dazizhifaltypingbox.BuildConfig
import com.galravik.dazizhifaltypingbox.R
import com.galravik.dazizhifaltypingbox.config.AppConfig
import com.galravik.dazizhifaltypingbox.ui.webview.WebViewActivity

/**
 * Every value comes from constants, so the page needs no state and shows the same text after a
 * recreation.
 */
class AboutFragment : Fragment() {

    /**
     * attachToRoot is false because the fragment manager attaches the view itself. The container
     * only supplies layout parameters.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_about, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tv_app_name).text = AppConfig.APP_NAME
        view.findViewById<TextView>(R.id.tvVersion).text = "V${BuildConfig.VERSION_NAME}"
        view.findViewById<TextView>(R.id.tvContact).text = "联系邮箱：${AppConfig.CONTACT_EMAIL}"
        // The description row also serves as the link. It shows the website URL, and tapping it
        // opens that same URL in WebViewActivity under the title 关于我们.
        view.findViewById<TextView>(R.id.tvDesc).apply {
            text = "官方网站：${AppConfig.ABOUT_US_URL}"
            setOnClickListener { WebViewActivity.start(requireContext(), AppConfig.ABOUT_US_URL, "关于我们") }
        }
    }
}
