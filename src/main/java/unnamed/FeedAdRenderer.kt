package unnamed

import android.app.Activity
import android.view.ViewGroup

/**
 * Puts a loaded feed ad's view into the container, replacing what was there. An ad without a view
 * has nothing to show and finishes at once.
 */
internal class FeedAdRenderer(
    activity: Activity,
    private val adContainer: ViewGroup
) : AdRenderer<FeedAd, RenderCallback> {
    override fun render(ad: FeedAd, callback: RenderCallback) {
        val view = ad.getAdView()
        if (view == null) {
            callback.onFinished(ad)
            return
        }
        // Detaches the view from any earlier container first, since addView throws for a view that
        // still has a parent.
        DisplayUtils.removeFromParent(view)
        adContainer.removeAllViews()
        adContainer.addView(view)
        // Only reached with a view in place; both numbers are passed as 0.
        callback.onShown(ad, 0, 0)
    }
}
