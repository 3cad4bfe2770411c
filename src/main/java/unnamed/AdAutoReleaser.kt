/*
 * Ties the life of feed ads to one host activity: ads are held by placement id, and when the host
 * is destroyed they are detached from their parents, destroyed and dropped. Construction registers
 * the object as an application-wide lifecycle listener; releaseAll unregisters it and then hands
 * the host to onRelease. Release on destruction happens only if AdCore.isAutoReleaseEnabled()
 * returns true at that moment.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.hncj.android.ad.core.AdCore
import java.util.HashMap

class AdAutoReleaser(
    private val host: Activity,
    private val onRelease: (Activity) -> Unit
) : Application.ActivityLifecycleCallbacks {
    init {
        host.application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Keyed by placement id, so adding a second ad with the same id replaces the first without
     * destroying it.
     */
    private val adCache = HashMap<String, FeedAdHolder>()

    private fun isHostActivity(activity: Activity): Boolean {
        return activity == host && AdCore.isAutoReleaseEnabled()
    }

    fun addAd(ad: FeedAdHolder) {
        AppLogger.log(TAG, "add ad ${ad.getPlacementId()} to adCache , host ${host.javaClass.name}")
        adCache[ad.getPlacementId()] = ad
    }

    fun releaseAll() {
        for (ad in adCache.values) {
            ad.getAdView()?.let(DisplayUtils::removeFromParent)
            AppLogger.log(TAG, "release ad ${ad.getPlacementId()} , host ${host.javaClass.name}")
            ad.destroy()
        }
        adCache.clear()
        AppLogger.log(TAG, "all ad released, unregisterActivityLifecycleCallbacks.")
        // After this, destroying the host no longer triggers releaseAll; onRelease runs last, when
        // the cache is already empty.
        host.application.unregisterActivityLifecycleCallbacks(this)
        onRelease(host)
    }

    /**
     * Only forgets the ad: it is not destroyed here, and releaseAll will no longer reach it.
     */
    fun removeAd(ad: FeedAdHolder) {
        AppLogger.log(TAG, "remove ad ${ad.getPlacementId()} , host ${host.javaClass.name}")
        adCache.remove(ad.getPlacementId())
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (isHostActivity(activity)) {
            AppLogger.log(TAG, "${activity.javaClass.name} onActivityDestroyed called, start to release ad.")
            releaseAll()
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    /**
     * Only destruction releases the ads; a host that saves its state or starts again keeps them.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    private companion object {
        private const val TAG = "CJAdSdk.AdAutoRelease"
    }
}
