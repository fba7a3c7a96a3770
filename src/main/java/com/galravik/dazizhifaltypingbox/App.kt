package com.galravik.dazizhifaltypingbox

import android.content.Context
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.galravik.dazizhifaltypingbox.net.http.NetworkManager
import com.galravik.dazizhifaltypingbox.ui.juhe.JuheAgreementWebViewActivity
import com.galravik.dazizhifaltypingbox.ui.main.MainActivity
import com.galravik.dazizhifaltypingbox.ui.splash.SplashActivity
import com.tencent.mmkv.MMKV
import com.wbyazta.sdk.core.JuheAdConfig
import com.wbyazta.sdk.core.JuheAdHostRegistry
import com.wbyazta.sdk.core.c
import o.K3
import o.Ke
import o.Om
import o.Rm
import o.Td
import o.Ve
import o.cn
import o.cs
import o.ej

class App : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        val siteUrl = "https://api.typingbox.example"
        val ve = Ve.j.r()
        val config = JuheAdConfig(
            siteUrl = siteUrl,
            mainActivity = MainActivity::class.java,
            splashActivity = SplashActivity::class.java,
            requireThirdPartyAgreement = true,
            defaultHomeActivity = JuheAgreementWebViewActivity::class.java,
            userAgreementUrl = "https://api.typingbox.example/agreement/APP_ID/user",
            privacyAgreementUrl = "https://api.typingbox.example/agreement/APP_ID/privacy",
            thirdPartyAgreementUrl = "",
        )
        check(config.defaultHomeActivity != null) { "JuheAdConfig.defaultHomeActivity \u4e0d\u80fd\u4e3a\u7a7a" }
        K3.E(this)
        ve.b = applicationContext
        Td.a.d(applicationContext)
        Om.b(this)
        // 生命周期回调只注册一次
        if (!ej.c) {
            ej.c = true
            registerActivityLifecycleCallbacks(cn(4))
        }
        Rm.a.a(this)
        ve.c = config
        JuheAdHostRegistry.configure(config)
        c.B.getInstance().c(applicationContext, config)
        Ke.a.d(this)
        cs.a(this, "install", 0L)

        MMKV.initialize(this)
        NetworkManager.init(this, debug = false)
    }

    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }
}
