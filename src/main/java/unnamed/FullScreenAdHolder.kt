/*
 * Holds a full-screen video ad, whether it was cached, and its request id. It has no inline view,
 * so getAdView returns null.
 */
package unnamed

import android.view.View
import androidx.annotation.RestrictTo
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

@RestrictTo(RestrictTo.Scope.LIBRARY)
class FullScreenAdHolder(
    val ad: TTFullScreenVideoAd, val isCached: Boolean, private val reqId: String
) : FeedAdHolder {
    override fun getPlacementId(): String = this.reqId

    override fun destroy() {
        // The safe call skips cleanup when the ad has no mediation manager.
        ad.mediationManager?.destroy()
    }

    override fun getAdView(): View? = null
}
