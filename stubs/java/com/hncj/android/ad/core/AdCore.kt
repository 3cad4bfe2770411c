// Stand-in for the ad SDK's runtime com.hncj.android.ad.core.AdCore: the application context and the
// activity on top (tracked once the SDK's launcher activity has attached it), a main-thread scope,
// the auto-release switch and the app's view provider, which registers no reward overlay.
package com.hncj.android.ad.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import java.lang.ref.WeakReference

object AdCore {
    lateinit var context: Context
        private set

    private var attached = false
    private var current: WeakReference<Activity>? = null
    private val mainScope = MainScope()
    private val viewProvider = ViewProvider()

    /** Called by SplashAdLauncherActivity; tracks the resumed activity from then on. */
    internal fun attach(app: Application) {
        if (attached) return
        attached = true
        context = app
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                current = WeakReference(activity)
            }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                if (current?.get() === activity) current = null
            }
        })
    }

    fun currentActivity(): Activity? = current?.get()

    fun scope(): CoroutineScope = mainScope

    fun isAutoReleaseEnabled(): Boolean = true

    fun provider(): ViewProvider = viewProvider

    /** Views the app hands to the SDK; none is registered here. */
    class ViewProvider {
        fun rewardView(): ViewBinder? = null
    }

    interface ViewBinder {
        fun createView(inflater: LayoutInflater): View

        fun bindView(view: View)
    }
}
