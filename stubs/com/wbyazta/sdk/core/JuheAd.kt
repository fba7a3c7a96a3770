/*
 * Stand-in for the ad SDK's configuration entry points that App calls. Ad services are not
 * rebuilt here: these do nothing with the configuration and show no ads.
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
    fun configure(config: JuheAdConfig) {}
}

/** The SDK's core singleton: starting it does nothing. */
class c private constructor() {
    fun c(context: Context, config: JuheAdConfig) {}

    object B {
        private val instance = c()
        fun getInstance(): c = instance
    }
}
