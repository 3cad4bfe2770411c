package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.hncj.android.ad.repository.model.InsertBean
import com.hncj.android.ad.repository.model.SplashBean

/*
 * Local (house) ads, which the ad SDK shows in place of network ads when it is not in normal mode.
 * They come from the ad server's random-ad calls (AdRepositoryImpl), which this build does not
 * have, so every local load answers "no ad" (-6).
 */

/** A local ad has no view of its own and nothing to release; its id is its request's. */
abstract class LocalAd(private val reqId: String) : FeedAdHolder {
    override fun getPlacementId(): String = reqId

    /**
     * Holds nothing, so destroy may be called any number of times.
     */
    override fun destroy() {}

    /**
     * Always null: a renderer given a local ad gets no view to place.
     */
    override fun getAdView(): View? = null
}

class LocalFeedAd(reqId: String) : LocalAd(reqId)

/**
 * launchData hands back the same bean this ad was built with.
 */
class LocalInterstitialAd(private val bean: InsertBean, reqId: String) : LocalAd(reqId) {
    /** What [com.hncj.android.ad.activity.LocalInsertAdActivity] shows. */
    fun launchData(): InsertBean = bean
}

class LocalRewardAd(reqId: String) : LocalAd(reqId)

class LocalSplashAd(private val bean: SplashBean, reqId: String) : LocalAd(reqId) {
    fun getSplashBean(): SplashBean = bean
}

internal class LocalFeedAdLoader : AdLoader {
    /**
     * Fails with -6 without suspending, so callers reach their no-ad path at once.
     */
    override suspend fun loadAd(activity: Activity): LoadResult = LoadResult.Failure(-6, "no local feed ad")
}

internal class LocalInterstitialAdLoader : AdLoader {
    override suspend fun loadAd(activity: Activity): LoadResult = LoadResult.Failure(-6, "no local interstitial ad")
}

internal class LocalRewardAdLoader : AdLoader {
    override suspend fun loadAd(activity: Activity): LoadResult = LoadResult.Failure(-6, "no local reward ad")
}

internal class LocalSplashAdLoader : AdLoader {
    override suspend fun loadAd(activity: Activity): LoadResult = LoadResult.Failure(-6, "no local splash ad")
}

/**
 * A local feed ad carries no view, so it finishes at once.
 */
internal class LocalFeedAdRenderer(
    activity: Activity,
    adContainer: ViewGroup
) : AdRenderer<LocalFeedAd, RenderCallback> {
    override fun render(ad: LocalFeedAd, callback: RenderCallback) {
        // Nothing is added to the container.
        callback.onFinished(ad)
    }
}

/**
 * A local reward ad carries no video, so it reports "not ready" (-1), as [RewardVideoRenderer] does.
 */
internal class LocalRewardAdRenderer(activity: Activity) : AdRenderer<LocalRewardAd, RewardRenderCallback> {
    override fun render(ad: LocalRewardAd, callback: RewardRenderCallback) {
        // -1 is the only result this renderer ever gives; no video plays.
        callback.onResult(-1)
    }
}
