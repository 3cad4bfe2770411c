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

class LocalFeedAd(private val reqId: String) : FeedAdHolder {
    override fun getPlacementId(): String = reqId

    override fun destroy() {}

    override fun getAdView(): View? = null
}

class LocalInterstitialAd(private val bean: InsertBean, private val reqId: String) : FeedAdHolder {
    /** What [com.hncj.android.ad.activity.LocalInsertAdActivity] shows. */
    fun launchData(): InsertBean = bean

    override fun getPlacementId(): String = reqId

    override fun destroy() {}

    override fun getAdView(): View? = null
}

class LocalRewardAd(private val reqId: String) : FeedAdHolder {
    override fun getPlacementId(): String = reqId

    override fun destroy() {}

    override fun getAdView(): View? = null
}

class LocalSplashAd(private val bean: SplashBean, private val reqId: String) : FeedAdHolder {
    fun getSplashBean(): SplashBean = bean

    override fun getPlacementId(): String = reqId

    override fun destroy() {}

    override fun getAdView(): View? = null
}

internal class LocalFeedAdLoader : AdLoader {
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
        callback.onFinished(ad)
    }
}

/**
 * A local reward ad carries no video, so it reports "not ready" (-1), as [RewardVideoRenderer] does.
 */
internal class LocalRewardAdRenderer(activity: Activity) : AdRenderer<LocalRewardAd, RewardRenderCallback> {
    override fun render(ad: LocalRewardAd, callback: RewardRenderCallback) {
        callback.onResult(-1)
    }
}
