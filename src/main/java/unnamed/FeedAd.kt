/*
 * Wraps a TTFeedAd with the request id it came from. It hands back the ad's own view and forwards
 * destroy to the ad.
 */
package unnamed

import android.view.View
import androidx.annotation.RestrictTo
import com.bytedance.sdk.openadsdk.TTFeedAd

/**
 * An ad network feed ad, shown by [FeedAdRenderer].
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class FeedAd(
    val nativeAd: TTFeedAd, private val reqId: String
) : FeedAdHolder {
    /**
     * The placement id reported is the request id given at construction.
     */
    override fun getPlacementId(): String = this.reqId

    override fun destroy() {
        nativeAd.destroy()
    }

    override fun getAdView(): View? = nativeAd.adView
}
