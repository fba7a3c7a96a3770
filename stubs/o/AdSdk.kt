/*
 * Stand-ins for the ad SDK's internal start-up hooks that App calls (their names are the SDK's
 * shrunk names). Ad services are not rebuilt: each keeps what it is given and shows no ads.
 */
package o

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.wbyazta.sdk.core.JuheAdConfig

/** Holder of the SDK's application context (b) and configuration (c). */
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
        var context: Context? = null
        fun d(context: Context) {
            this.context = context
        }
    }
}

object Om {
    var application: Application? = null

    @JvmStatic
    fun b(application: Application) {
        this.application = application
    }
}

/** Whether the SDK's activity callbacks are registered. */
object ej {
    @JvmField
    var c: Boolean = false
}

/** The SDK's activity callbacks: counts the activities started, shows nothing. */
class cn(val kind: Int) : Application.ActivityLifecycleCallbacks {
    var started = 0
        private set

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) { started++ }
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) { started-- }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

object Rm {
    object a {
        var application: Application? = null
        fun a(application: Application) {
            this.application = application
        }
    }
}

object Ke {
    object a {
        var application: Application? = null
        fun d(application: Application) {
            this.application = application
        }
    }
}

/** Event log: keeps each event name with its value. */
object cs {
    val events = mutableListOf<Pair<String, Long>>()

    @JvmStatic
    fun a(context: Context, event: String, value: Long) {
        events += event to value
    }
}

object K3 {
    var application: Application? = null

    @JvmStatic
    fun E(application: Application) {
        this.application = application
    }
}
