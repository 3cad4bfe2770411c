/*
 * Shows a loaded reward video ad and turns its callbacks into results for the render callback.
 * render first checks that the ad is ready, then registers a listener and starts playback. A flag
 * captured by the listener records whether a valid reward arrived, and the close handler reads it
 * to choose between onReward and onResult(0). While the ad is on screen, an overlay view tagged
 * with R.id.l sits in the current activity's content frame.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.RestrictTo
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.hncj.android.ad.core.AdCore
import com.hncj.android.ad.core.R

@RestrictTo(RestrictTo.Scope.LIBRARY)
class RewardVideoRenderer(private val activity: Activity) : AdRenderer<RewardAd, RewardRenderCallback> {

    /**
     * Returns without doing anything if there is no current activity or no binder. The view is
     * inflated from the constructor's activity but added to the current activity.
     */
    private fun addAdView() {
        val currentActivity = AdCore.currentActivity() ?: return
        val viewBinder = AdCore.provider().rewardView() ?: return
        val inflate = LayoutInflater.from(activity)
        val createView = viewBinder.createView(inflate)
        viewBinder.bindView(createView)
        // removeAdView finds the overlay by this id, so both methods must use the same id.
        createView.id = R.id.l
        val contentView = currentActivity.window.decorView.findViewById<FrameLayout>(android.R.id.content)
        contentView.addView(createView)
    }

    private fun removeAdView() {
        val currentActivity = AdCore.currentActivity() ?: return
        val contentView = currentActivity.window.decorView.findViewById<FrameLayout>(android.R.id.content)
        // Returns when no overlay exists, for example when addAdView returned early, so closing
        // then removes nothing.
        val findViewById = contentView.findViewById<View>(R.id.l) ?: return
        contentView.removeView(findViewById)
    }

    override fun render(ad: RewardAd, renderCallback: RewardRenderCallback) {
        val rewardVideoAd: TTRewardVideoAd = ad.rewardVideoAd()
        // Belongs to this render call only. It goes from false to true in onRewardArrived and is
        // read in onAdClose.
        var rewardVerified = false
        if (rewardVideoAd.mediationManager.isReady) {
            rewardVideoAd.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                override fun onAdShow() {
                    AppLogger.log("CJAdSdk.AdLoad.Reward", "RewardAd onAdShow")
                    // Reporting is skipped when no show ecpm is available. A null sdkName is
                    // reported as an empty string.
                    rewardVideoAd.mediationManager?.showEcpm?.let {
                        val cpm = ReportHelper.parseCpm(it.ecpm)
                        ReportHelper.reportCpm(it.sdkName ?: "", ReportHelper.AdPosition.RewardVideo, cpm)
                        ReportHelper.reportAdEvent(
                            ad.getPlacementId(),
                            ReportHelper.EventType.AdShowed,
                            it.sdkName ?: "",
                            ReportHelper.AdPosition.RewardVideo,
                            cpm
                        )
                    }
                    addAdView()
                    renderCallback.onShown(ad, 0, 0)
                }

                override fun onAdVideoBarClick() {

                }

                override fun onAdClose() {
                    AppLogger.log("CJAdSdk.AdLoad.Reward", "RewardAd onAdClose ， rewardVerified $rewardVerified")
                    removeAdView()
                    // The flag is never reset, so a valid reward earlier in playback still yields
                    // onReward, even if the video is skipped afterwards.
                    if (rewardVerified) {
                        renderCallback.onReward()
                    } else {
                        renderCallback.onResult(0)
                    }
                }

                override fun onVideoComplete() {
                    AppLogger.log("CJAdSdk.AdLoad.Reward", "RewardAd onVideoComplete")
                }

                override fun onVideoError() {
                    AppLogger.log("CJAdSdk.AdLoad.Reward", "RewardAd onVideoError")
                    InsertAdLauncher.showToast(activity, "广告加载失败，请重试~")
                    // -2 marks a playback error, unlike -1 (ad not ready) and 0 (closed without a
                    // reward).
                    renderCallback.onResult(-2)
                }

                override fun onRewardVerify(
                    rewardVerify: Boolean,
                    rewardAmount: Int,
                    rewardName: String?,
                    errorCode: Int,
                    errorMsg: String?
                ) {

                }

                override fun onSkippedVideo() {
                    AppLogger.log("CJAdSdk.AdLoad.Reward", "RewardAd onSkippedVideo")
                }

                override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                    AppLogger.log("CJAdSdk.AdLoad.Reward", "RewardAd onRewardArrived $isRewardValid")
                    if (isRewardValid) {
                        rewardVerified = true
                    }
                }

            })
            // The listener is set before this call so that the show's callbacks reach it.
            rewardVideoAd.showRewardVideoAd(activity)
        } else {
            InsertAdLauncher.showToast(activity, "广告加载失败，请重试~")
            AppLogger.log("CJAdSdk.AdLoad.Reward", "RewardAd is not ready to show, skip.")
            renderCallback.onResult(-1)
        }
    }
}
