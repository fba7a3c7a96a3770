/*
 * The agreement page named in App's ad config (defaultHomeActivity): it shows the page given in
 * its intent through WebViewActivity, which it extends unchanged.
 */
package com.galravik.dazizhifaltypingbox.ui.juhe

import com.galravik.dazizhifaltypingbox.ui.webview.WebViewActivity

class JuheAgreementWebViewActivity : WebViewActivity()
