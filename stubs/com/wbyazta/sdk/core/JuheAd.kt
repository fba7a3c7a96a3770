/*
 * Stand-in for the ad SDK's configuration entry points that App calls. Ad services are not
 * rebuilt here: these keep the configuration they are given and show no ads.
 */
package com.wbyazta.sdk.core

import android.app.Activity
import android.content.Context

data class JuheAdConfig(
    val siteUrl: String,
    val mainActivity: Class<out Activity>,
    val splashActivity: Class<out Activity>,
    val requireThirdPartyAgreement: Boolean,
    val defaultHomeActivity: Class<out Activity>?,
    val userAgreementUrl: String,
    val privacyAgreementUrl: String,
    val thirdPartyAgreementUrl: String,
)

object JuheAdHostRegistry {
    var config: JuheAdConfig? = null
        private set

    fun configure(config: JuheAdConfig) {
        this.config = config
    }
}

/** The SDK's core singleton: keeps the context and configuration it is started with. */
class c private constructor() {
    var context: Context? = null
        private set
    var config: JuheAdConfig? = null
        private set

    fun c(context: Context, config: JuheAdConfig) {
        this.context = context.applicationContext
        this.config = config
    }

    object B {
        private val instance = c()
        fun getInstance(): c = instance
    }
}
