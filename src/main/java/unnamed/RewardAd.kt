/*
 * Loads a reward video through the ad network SDK and wraps it as a FeedAdHolder for the renderer.
 * loadAd builds a vertical slot from the configured reward code id, then suspends until the SDK
 * answers. A random request id keys both the reported events and the ad's placement id. RewardAd
 * has no view of its own: the renderer reaches the video through rewardVideoAd(), and destroy
 * releases the mediation manager.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.hncj.android.ad.core.AdSdk
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * A loaded reward video, shown by [RewardVideoRenderer].
 */
class RewardAd(private val ad: TTRewardVideoAd, private val reqId: String) : FeedAdHolder {
    fun rewardVideoAd(): TTRewardVideoAd = ad

    override fun getPlacementId(): String = reqId

    override fun destroy() {
        ad.mediationManager?.destroy()
    }

    override fun getAdView(): View? = null
}

/**
 * Loads a reward video through the ad network SDK, as [InterstitialAdLoader] loads its ads: a
 * failure reports the error and answers -6, a cached video reports its fill and is the result.
 */
internal class RewardAdLoader : AdLoader {
    /**
     * Only onError and onRewardVideoCached resume the continuation, while onRewardVideoAdLoad does
     * nothing. The result therefore waits until the video is cached, not merely loaded. Exactly
     * one of the two must fire, because resuming a continuation twice throws.
     */
    override suspend fun loadAd(activity: Activity): LoadResult = suspendCoroutine { continuation ->
        val requestId = UUID.randomUUID().toString()
        AppLogger.info("CJAdSdk.AdLoad.Reward", "RewardAd start to load , requestId $requestId")
        val slot = AdSlot.Builder()
            .setCodeId(AdSdk.instance.getConfig().getAdCodeIds().getRewardVideoCodeId())
            .setOrientation(TTAdConstant.VERTICAL)
            .build()
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(slot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {
                ReportHelper.reportAdEvent(requestId, ReportHelper.EventType.AdError, adPosition = ReportHelper.AdPosition.RewardVideo, errorCode = code.toString())
                continuation.resume(LoadResult.Failure(-6, message))
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {}

            override fun onRewardVideoCached(ad: TTRewardVideoAd) {
                // The fill is reported only when the mediation manager names a best eCPM. Without
                // one, the ad is still returned as a success.
                ad.mediationManager?.bestEcpm?.let {
                    ReportHelper.reportAdEvent(requestId, ReportHelper.EventType.AdLoaded, it.sdkName ?: "", ReportHelper.AdPosition.RewardVideo, ReportHelper.parseCpm(it.ecpm))
                }
                continuation.resume(LoadResult.Success(RewardAd(ad, requestId)))
            }
        })
    }
}
