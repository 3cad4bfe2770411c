/*
 * Loads one full-screen video ad or interstitial ad through TTAdSdk and turns its listener
 * callbacks into a single suspended result. loadAd builds an AdSlot with the companion, starts the
 * load, and then resumes with Failure from onError or with Success once the ad is cached. The
 * fullScreen flag chooses the code id, the log tag and the report position together. Each load
 * gets a random request id that ties its logs and reports to each other.
 */
package unnamed

import android.app.Activity
import androidx.annotation.RestrictTo
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.hncj.android.ad.core.AdSdk
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 插屏广告加载器
 * @param fullScreen true 为全屏视频广告，false 为插屏广告
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class InterstitialAdLoader(
    private val fullScreen: Boolean
) : AdLoader {

    /**
     * suspendCoroutine keeps the caller suspended until the listener resumes it. Resuming one
     * continuation twice throws IllegalStateException, so only onError and the cached callback
     * that receives the ad call resume.
     */
    override suspend fun loadAd(activity: Activity): LoadResult = suspendCoroutine { continuation ->
        val adRequestId = java.util.UUID.randomUUID().toString()
        val logTag = if(fullScreen) "CJAdSdk.AdLoad.Full" else "CJAdSdk.AdLoad.Insert"

        AppLogger.info(logTag, "start to load interstitialAd , requestId ${adRequestId}.")
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)
        val adSlot = SlotFactory.buildAdSlot(fullScreen)

        adNative.loadFullScreenVideoAd(
            adSlot,
            object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, message: String?) {
                    AppLogger.error(logTag, "interstitialAd load failed, requestId ${adRequestId}, code ${code}, message ${message}")
                    ReportHelper.reportAdEvent(
                        adRequestId,
                        ReportHelper.EventType.AdError,
                        adPosition = if(fullScreen) ReportHelper.AdPosition.Full else ReportHelper.AdPosition.Interstitial,
                        errorCode = code.toString()
                    )
                    // -6 is this loader's own failure code. The SDK's code reaches only the log
                    // and the AdError report, while its message is passed on in the result.
                    continuation.resume(LoadResult.Failure(-6, message))
                }

                // This overload has no ad to wrap, so it stays empty; completion is left to the
                // overload below that receives the ad.
                override fun onFullScreenVideoCached() {
                    // do nothing
                }

                // Loaded but not yet cached, so there is no resume here. Success waits for the
                // cached callback, which lets the holder be built with isCached = true.
                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                    AppLogger.info(logTag, "interstitialAd onFullScreenVideoAdLoad, requestId ${adRequestId}")
                }

                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
                    AppLogger.info(logTag, "interstitialAd onFullScreenVideoCached, load success. requestId ${adRequestId}")
                    // If mediationManager or bestEcpm is null, no AdLoaded report is sent, but the
                    // load still succeeds below.
                    val ecpmInfo = ad.mediationManager?.bestEcpm
                    ecpmInfo?.let {
                        // A null sdkName is reported as an empty platform id rather than skipped.
                        val ecpm = ReportHelper.parseCpm(it.ecpm)
                        ReportHelper.reportAdEvent(
                            adRequestId,
                            ReportHelper.EventType.AdLoaded,
                            platformId = it.sdkName ?: "",
                            adPosition = if(fullScreen) ReportHelper.AdPosition.Full else ReportHelper.AdPosition.Interstitial,
                            cpm = ecpm
                        )
                    }
                    continuation.resume(
                        LoadResult.Success(
                            FullScreenAdHolder(
                                ad,
                                reqId = adRequestId,
                                isCached = true
                            )
                        )
                    )
                }
            }
        )
    }

    /**
     * buildAdSlot is private to this companion but is still callable from loadAd, since a class
     * can see its companion's private members.
     */
    companion object SlotFactory {

        private fun buildAdSlot(isFullScreen: Boolean): AdSlot {
            // The code id is fetched from the AdSdk config on every load, so a config change takes
            // effect on the next request.
            val codeId = if(isFullScreen) {
                 AdSdk.instance.getConfig().getAdCodeIds().getFullScreenCodeId()
            } else {
                 AdSdk.instance.getConfig().getAdCodeIds().getInterstitialCodeId()
            }

            // The slot asks for vertical orientation, sound on at volume 1.0 and bid notifications
            // from the mediation layer.
            return AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediationAdSlot(
                    MediationAdSlot.Builder()
                        .setMuted(false) //主动设置是否静音
                        .setVolume(1.0f)
                        .setBidNotify(true)
                        .build()
                )
                .build()
        }
    }
}
