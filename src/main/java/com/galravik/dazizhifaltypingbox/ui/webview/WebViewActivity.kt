/*
 * Hosts a single WebView page. onCreate reads a URL and title from the intent, and it finishes at
 * once when the URL is blank. Otherwise it configures the WebView and loads the URL. The chrome
 * client drives the progress bar, the back key walks page history before leaving, and onDestroy
 * tears the WebView down in a fixed order. Callers launch through the companion's start, which is
 * the only place the private extra keys are written; startAsset simply forwards to it.
 */
package com.galravik.dazizhifaltypingbox.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.galravik.dazizhifaltypingbox.R
import com.galravik.dazizhifaltypingbox.util.SystemBars

/**
 * 通用 WebView 容器页
 *
 * 用于直接打开在线跳转链接，或打开内置 assets 中的离线静态页面
 */
open class WebViewActivity : AppCompatActivity() {

    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is drawn behind the system bars, so the insets applied below keep the toolbar
        // clear at the top and the WebView clear at the bottom and right.
        SystemBars.enableEdgeToEdge(this, lightStatus = false, lightNavigation = false)
        setContentView(R.layout.activity_webview)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        progressBar = findViewById(R.id.progress_bar)
        webView = findViewById(R.id.web_view)
        with(SystemBars) {
            toolbar.applySystemBarInsets(applyTop = true, applyEnd = true)
            webView.applySystemBarInsets(applyBottom = true, applyEnd = true)
        }

        toolbar.setNavigationOnClickListener { finish() }

        val title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        val url = intent.getStringExtra(EXTRA_URL).orEmpty()

        // An empty title extra, including a missing one, falls back to the default string
        // resource.
        tvTitle.text = title.ifEmpty { getString(R.string.webview_default_title) }

        // A missing or whitespace-only URL closes the page before setupWebView runs. onDestroy
        // still works on webView because it was already bound above.
        if (url.isBlank()) {
            finish()
            return
        }

        // Settings and clients are installed before loadUrl so the first load already runs with
        // JavaScript and reports progress.
        setupWebView()
        webView.loadUrl(url)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView.settings.apply {
            // 启用 JavaScript
            javaScriptEnabled = true
            domStorageEnabled = true
            // 自适应屏幕
            useWideViewPort = true
            loadWithOverviewMode = true
            // 支持缩放
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            // 禁止本地文件访问
            allowFileAccess = false
        }

        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webView.webViewClient = WebViewClient()

        webView.webChromeClient = object : WebChromeClient() {
            // Progress runs from 0 to 100: a value of 40 shows the bar at 40, and reaching 100
            // hides it.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
                progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Stops loading, disables JavaScript, blanks the page, detaches the view and destroys it, all
     * before super.onDestroy.
     */
    override fun onDestroy() {
        webView.stopLoading()
        webView.settings.javaScriptEnabled = false
        webView.loadUrl("about:blank")
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back pops one page of WebView history; only when there is none does the key fall through
        // to the activity's normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_TITLE = "extra_title"

        fun start(context: Context, url: String, title: String = "") {
            val intent = Intent(context, WebViewActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_TITLE, title)
            }
            context.startActivity(intent)
        }

        /**
         * Takes an asset page URL and opens it exactly like start; the only difference is that
         * title is required here.
         */
        fun startAsset(context: Context, assetUrl: String, title: String) {
            start(context, assetUrl, title)
        }
    }
}
