/*
 * Renders a local interstitial by binding the ad and its callback onto LocalInsertAdActivity,
 * launching that activity, then reporting the ad as shown.
 */
package unnamed

import android.app.Activity
import androidx.annotation.RestrictTo
import com.hncj.android.ad.activity.LocalInsertAdActivity

@RestrictTo(RestrictTo.Scope.LIBRARY)
class LocalInsertAdRenderer(private val activity: Activity) :
    AdRenderer<LocalInterstitialAd, RenderCallback> {
    override fun render(ad: LocalInterstitialAd, renderCallback: RenderCallback) {
        LocalInsertAdActivity.apply {
            bindAd(ad)
            bindRenderCallback(renderCallback)
            launch(activity, ad.launchData())
            // onShown fires as soon as the launch call returns, with 0 for both numeric arguments.
            renderCallback.onShown(ad, 0, 0)
        }
    }
}
