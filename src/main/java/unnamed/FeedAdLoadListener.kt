/*
 * Receives the ad SDK's feed-ad callback for one request and turns it into a LoadResult that
 * resumes the suspended loader. An error and an empty response both resume with Failure code -6.
 * An error is also reported as an AdError event. On success the first ad is wrapped in a FeedAd
 * carrying the same requestId. An AdLoaded event with price and network name is reported only when
 * the mediation manager provides a best ecpm.
 */
package unnamed

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class FeedAdLoadListener(
    private val requestId: String,
    private val continuation: Continuation<LoadResult>
) : TTAdNative.FeedAdListener {

    /**
     * The SDK error code is logged and reported as a string, while the caller receives only the
     * message inside the Failure.
     */
    override fun onError(code: Int, message: String?) {
        AppLogger.error("CJAdSdk.AdLoad.Feed", "FeedAd load failed, requestId $requestId, code $code, message $message")
        ReportHelper.reportAdEvent(requestId = requestId,
            eventType = ReportHelper.EventType.AdError,       // 只上报error
            adPosition = ReportHelper.AdPosition.Feed,
            errorCode = code.toString()
        )
        continuation.resume(LoadResult.Failure(-6, message))
    }

    override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
        // Only the first ad is used; a null or empty list goes to the failure branch.
        val firstOrNull = ads?.firstOrNull()
        if (firstOrNull == null) {
            AppLogger.error("CJAdSdk.AdLoad.Feed", "FeedAd loaded, no ad found, requestId $requestId")
            continuation.resume(LoadResult.Failure(-6, "ads is empty, no ad will display."))
        } else {
            AppLogger.info(
                "CJAdSdk.AdLoad.Feed",
                "FeedAd load success, requestId $requestId"
            )
            val bestEcpm = firstOrNull.mediationManager?.bestEcpm
            if (bestEcpm != null) {
                val cpm = ReportHelper.parseCpm(bestEcpm.ecpm)  // Cost Per Mille（千次展示的花费）
                val demandName = bestEcpm.sdkName ?: ""       // ADN名称
                ReportHelper.reportAdEvent(requestId = requestId,
                    eventType = ReportHelper.EventType.AdLoaded,      // 只上报loaded
                    platformId = demandName,                          // 加载成功，有确定的demandName
                    adPosition = ReportHelper.AdPosition.Feed,
                    cpm = cpm                                     // 加载成功，有确定的cpm
                )
            }
            continuation.resume(LoadResult.Success(FeedAd(firstOrNull,requestId)))
        }

    }

}
