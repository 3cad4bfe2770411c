package unnamed

import android.app.Activity

/**
 * Full-screen and interstitial ads have no view of their own (see [FullScreenAdHolder]) and the ad
 * network SDK in this build offers no call to show one, so the ad finishes at once and the caller
 * goes on.
 */
internal class InsertAdRenderer(activity: Activity) : AdRenderer<FullScreenAdHolder, RenderCallback> {
    override fun render(ad: FullScreenAdHolder, callback: RenderCallback) {
        // Finished, never shown: the caller's onShown path never runs for these ads.
        callback.onFinished(ad)
    }
}
