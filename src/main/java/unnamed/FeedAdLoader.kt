/*
 * Loads one feed ad sized to a pixel width and suspends the caller until FeedAdLoadListener
 * resumes it with a LoadResult. Each call makes a fresh random requestId, which is used in logs
 * and reports. Each call also makes a new ad-native object bound to the activity it is given.
 */
package unnamed

import android.app.Activity
import androidx.annotation.RestrictTo
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import java.util.UUID
import kotlin.coroutines.suspendCoroutine

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class FeedAdLoader(private val widthPx: Int) : AdLoader {
    override suspend fun loadAd(
        activity: Activity
    ): LoadResult = suspendCoroutine { continuation ->
        val requestId = UUID.randomUUID().toString()
        AppLogger.info("CJAdSdk.AdLoad.Feed", "FeedAd start to load , requestId $requestId")
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)
        adNative.loadFeedAd(
            buildAdSlot(this.widthPx),
            FeedAdLoadListener(requestId, continuation)
        )
    }

    companion object AdSlotFactory {
        /**
         * The width goes in as dp for the express view size and as px for the image size, with
         * height 0 in both; one ad is requested, unmuted and at full volume, with bid notification
         * on.
         */
        private fun buildAdSlot(widthPx: Int): AdSlot {
            return AdSlot.Builder().setCodeId(com.hncj.android.ad.core.AdSdkCore.config().adIds().feedId())
                .setExpressViewAcceptedSize(DisplayUtils.pxToDp(widthPx), 0.0f)
                .setImageAcceptedSize(widthPx, 0).setAdCount(1)
                .setMediationAdSlot(
                    MediationAdSlot.Builder()
                        .setMuted(false)
                        .setVolume(1.0f)
                        .setBidNotify(true)
                        .build()
                )
                .build()
        }

    }
}
