package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * An ad network splash ad.
 */
class SplashAd(private val reqId: String) : FeedAdHolder {
    override fun getPlacementId(): String = reqId

    /**
     * The ad holds nothing, so there is nothing to release.
     */
    override fun destroy() {}

    override fun getAdView(): View? = null
}

/**
 * The ad network SDK in this build serves no splash ad, so the load answers "no ad" (-6).
 */
internal class SplashAdLoader(
    fullWidth: Boolean,
    adContainer: ViewGroup
) : AdLoader {
    /**
     * -6 is the same no-ad code the reward loader answers on an SDK error.
     */
    override suspend fun loadAd(activity: Activity): LoadResult = LoadResult.Failure(-6, "no splash ad")
}

/**
 * A splash ad without a view has nothing to show, so it finishes at once.
 */
internal class OnlineSplashAdRenderer(adContainer: ViewGroup) : AdRenderer<SplashAd, RenderCallback> {
    override fun render(ad: SplashAd, callback: RenderCallback) {
        // Finishing at once lets the caller go on; onShown is never reported for this ad.
        callback.onFinished(ad)
    }
}
