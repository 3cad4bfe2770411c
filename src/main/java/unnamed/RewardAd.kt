package unnamed

import android.app.Activity
import android.view.View
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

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
 * The ad network SDK in this build serves no reward video, so the load answers "no ad" (-6).
 */
internal class RewardAdLoader : AdLoader {
    override suspend fun loadAd(activity: Activity): LoadResult = LoadResult.Failure(-6, "no reward ad")
}
