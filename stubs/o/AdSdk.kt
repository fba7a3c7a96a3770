/*
 * Stand-ins for the ad SDK's internal start-up hooks that App calls (their names are the SDK's
 * shrunk names). Ad services are not rebuilt: each call does nothing and no ads are shown.
 */
package o

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.wbyazta.sdk.core.JuheAdConfig

/** Holder of the SDK's application context (b) and configuration (c), which App sets. */
class Ve private constructor() {
    var b: Context? = null
    var c: JuheAdConfig? = null

    object j {
        private val instance = Ve()
        fun r(): Ve = instance
    }
}

object Td {
    object a {
        fun d(context: Context) {}
    }
}

object Om {
    @JvmStatic
    fun b(application: Application) {}
}

/** Whether the SDK's activity callbacks are registered. */
object ej {
    @JvmField
    var c: Boolean = false
}

/** The SDK's activity callbacks: they show nothing. */
class cn(val kind: Int) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

object Rm {
    object a {
        fun a(application: Application) {}
    }
}

object Ke {
    object a {
        fun d(application: Application) {}
    }
}

/** Event log: records nothing. */
object cs {
    @JvmStatic
    fun a(context: Context, event: String, value: Long) {}
}

object K3 {
    @JvmStatic
    fun E(application: Application) {}
}
