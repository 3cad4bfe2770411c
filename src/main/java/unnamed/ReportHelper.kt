/*
 * Sends ad analytics to a server through ApiClientHolder.reportApi(), each call in a coroutine on
 * the process-wide lifecycle scope, and logs success or failure from the returned ReportResult. A
 * launch report runs first, and on success it reads ReportBehaviorCache to decide on the
 * activation and next-day retention reports. CPM reports add to AdLocalCache.totalCpm and can set
 * off a delayed activation or a one-off access-CPM report once a threshold is reached. Ad-loaded
 * events update local ad counters before they are reported. The methods share state only through
 * AdLocalCache, ReportBehaviorCache and AdConfigCache.
 */
package unnamed

import androidx.annotation.RestrictTo
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hncj.android.ad.repository.localcache.AdConfigCache
import com.hncj.android.ad.repository.localcache.AdLocalCache
import com.hncj.android.ad.repository.localcache.ReportBehaviorCache
import kotlinx.coroutines.launch

@RestrictTo(RestrictTo.Scope.LIBRARY)
object ReportHelper {

    private const val TAG = "CJAdSdk.AdReport"

    /**
     * displayName appears only in log messages here; value is not read anywhere in this object.
     */
    enum class AdPosition(val value: String, val displayName: String) {
        ReSplash("-1", "reSplash"),
        Splash("1", "splash"),
        RewardVideo("2", "reward"),
        Interstitial("3", "insert"),
        Feed("4", "feed"),
        Full("5", "full")
    }

    // 广告事件类型
    enum class EventType(val code: Int, val label: String) {
        /**
         * Only AdLoaded feeds the local counters in reportAdEvent; AdError carries code -1.
         */
        AdLoaded(1, "填充"),
        AdShowed(2, "曝光"),
        AdError(-1, "无填充")
    }

    /**
     * Lazy, so ProcessLifecycleOwner is first fetched on the first report. The scope follows the
     * process lifecycle, not any single screen.
     */
    private val lifecycleScope by lazy { ProcessLifecycleOwner.get().lifecycleScope }

    private fun getScope(): LifecycleCoroutineScope {
        return lifecycleScope
    }

    /**
     * countAdValue runs synchronously before the launch, so the counters change even when the
     * network report later fails.
     */
    fun reportAdEvent(requestId: String, eventType: EventType, platformId: String = "-1", adPosition: AdPosition, cpm: Int = 0, errorCode: String = "0") {
        // 填充时统计总广告数量 和 一定填充价值的广告量，用于激活数据上报
        if (eventType == EventType.AdLoaded) {
            countAdValue(adPosition, cpm)
        }
        getScope().launch {
            AppLogger.info(TAG, "广告事件[${eventType.label}]上报开始，参数：\n requestId: $requestId, platform $platformId, adPosition ${adPosition.displayName}, cpm $cpm , errorCode $errorCode")
            val result = ApiClientHolder.reportApi().reportAdEvent(requestId, eventType, platformId, adPosition, cpm, errorCode)
            when (result) {
                is ReportResult.Success -> {
                    AppLogger.info(TAG, "广告事件[${eventType.label}]上报成功！参数： \n requestId: $requestId, platform $platformId, adPosition ${adPosition.displayName}, cpm $cpm , errorCode $errorCode")
                }
                is ReportResult.Error -> {
                    AppLogger.error(TAG, "广告事件[${eventType.label}]上报失败。 code:${result.error.code}, message ${result.error.message}")
                }
            }
        }
    }

    /**
     * Whether to send is left to canReportActive(), because this is reached from several paths:
     * every ad load, app launch and delayed activation after CPM.
     */
    private fun reportActive() {
        if (!ReportBehaviorCache.canReportActive()) return
        AppLogger.info(TAG, "激活上报开始...")
        getScope().launch {
            val result = ApiClientHolder.reportApi().reportActive()
            when (result) {
                is ReportResult.Success -> AppLogger.info(TAG, "激活上报成功。")
                is ReportResult.Error -> AppLogger.error(TAG, "激活上报失败。 code:${result.error.code}, message ${result.error.message}")
            }
        }
    }

    /**
     * Has no already-reported check of its own; reportCpm checks accessCpmReported before calling
     * it.
     */
    private fun reportCpmAccess() {
        getScope().launch {
            val logString = "关键行为[accessCpm]"
            AppLogger.info(TAG, "${logString}触发，开始关键行为上报。")
            val result = ApiClientHolder.reportApi().reportAccessCpm()
            when (result) {
                is ReportResult.Success -> AppLogger.info(TAG, "$logString 上报成功。")
                is ReportResult.Error -> AppLogger.error(TAG, "${logString}上报失败。 code:${result.error.code}, message ${result.error.message}")
            }
        }
    }

    /**
     * Skips when retention was already sent or when TimeUtil.isReportDue says the stored time is
     * not yet due.
     */
    private fun reportReactive() {
        if (AdLocalCache.reActiveReported) return
        if (!TimeUtil.isReportDue(AdLocalCache.reActiveReportTime)) return
        AppLogger.info(TAG, "次留上报开始...")
        getScope().launch {
            val result = ApiClientHolder.reportApi().reportReactive()
            when (result) {
                is ReportResult.Success -> AppLogger.info(TAG, "次留上报成功。")
                is ReportResult.Error -> AppLogger.error(TAG, "次留上报失败。 code:${result.error.code}, message ${result.error.message}")
            }
        }
    }

    /**
     * The follow-up reports run only after the launch call succeeds, so they read
     * ReportBehaviorCache after the launch response has come back.
     */
    fun reportAppLaunch(oaid: String) {
        getScope().launch {
            val result = ApiClientHolder.reportApi().launchApp(oaid)
            when (result) {
                is ReportResult.Success -> {
                    val logString = ReportBehaviorCache.dump()
                    AppLogger.info(TAG, "启动上报，成功获取上报参数:\n $logString")
                    // A filter value of 0 means activation is tried right at launch; otherwise it
                    // waits for the ad-load or CPM paths.
                    if (ReportBehaviorCache.lowSplashCpmFilter == 0) {
                        reportActive()
                    }
                    reportReactive()
                }
                is ReportResult.Error -> AppLogger.error(TAG, "启动上报失败。 code:${result.error.code}, message ${result.error.message}")
            }
        }
    }

    fun reportCpm(adPlatformId: String, adPosition: AdPosition, cpm: Int) {
        getScope().launch {
            // Added before the request, so the total grows even if the report fails; for example,
            // totalCpm 80 plus cpm 30 gives 110.
            AdLocalCache.totalCpm += cpm
            AppLogger.info(TAG, "CPM 开始上报。 参数: platform $adPlatformId, adPositionName ${adPosition.displayName}, cpm $cpm , totalCpm ${AdLocalCache.totalCpm}")
            val result = ApiClientHolder.reportApi().reportCpm(adPlatformId, cpm, adPosition)
            when (result) {
                is ReportResult.Success -> {
                    AppLogger.info(TAG, "CPM上报成功！ 参数: platform $adPlatformId, adPositionName ${adPosition.displayName}, cpm $cpm , totalCpm ${AdLocalCache.totalCpm}")
                    // Plan 2 tries activation after each successful CPM report.
                    if (ReportBehaviorCache.activatePlan == 2) {
                        AppLogger.info(TAG, "延迟激活方案触发，开始延迟激活。")
                        reportActive()
                    }
                    // With cpmComplete 100 and totalCpm 110, and access not yet reported, the
                    // access report fires; a cpmComplete of 0 turns this off.
                    if (!AdLocalCache.accessCpmReported && ReportBehaviorCache.cpmComplete > 0 && AdLocalCache.totalCpm >= ReportBehaviorCache.cpmComplete) {
                        reportCpmAccess()
                    }
                }
                is ReportResult.Error -> AppLogger.error(TAG, "CPM上报失败。 code:${result.error.code}, message ${result.error.message}")
            }
        }
    }

    fun reportSysInfo() {
        // The flag is checked before launching, so a device already marked as reported sends
        // nothing.
        if (AdLocalCache.sysInfoReported) return
        AppLogger.info(TAG, "开始上报设备信息。}")
        getScope().launch {
            val result = ApiClientHolder.reportApi().reportSysInfo()
            when (result) {
                is ReportResult.Success -> AppLogger.info(TAG, "设备信息上报成功。}")
                is ReportResult.Error -> AppLogger.error(TAG, "设备信息上报失败。 code:${result.error.code}, message ${result.error.message}")
            }
        }
    }

    /**
     * Every load raises the total count. `threshold in 1..cpm` counts an ad as valuable only if
     * the threshold is positive and no larger than cpm. With splashCpmValue 50, a cpm of 60 counts
     * and 40 does not, and a threshold of 0 turns counting off. ReSplash and Full only add to the
     * total.
     */
    private fun countAdValue(adPosition: AdPosition, cpm: Int) {
        AdLocalCache.currentTotalAdCount++
        when (adPosition) {
            AdPosition.Splash -> {
                // 开屏
                if (ReportBehaviorCache.splashCpmValue in 1..cpm) {
                    AdLocalCache.currentAdValueCount++
                }
            }

            AdPosition.RewardVideo -> {
                // 激励视频
                if (ReportBehaviorCache.videoCpmValue in 1..cpm) {
                    AdLocalCache.currentAdValueCount++
                }
            }

            AdPosition.Interstitial -> {
                // 插屏
                if (ReportBehaviorCache.insertCpmValue in 1..cpm) {
                    AdLocalCache.currentAdValueCount++
                }
            }

            AdPosition.Feed -> {
                // 信息流
                if (ReportBehaviorCache.feedCpmValue in 1..cpm) {
                    AdLocalCache.currentAdValueCount++
                }
            }

            else -> {}
        }
        // Activation is tried after every counted load, whatever the position or value.
        reportActive()
    }

    /**
     * The success log reads AdConfigCache.isBlack after the call returns.
     */
    fun updateBlackId() {
        AppLogger.info("CJAdSdk.Init", "开始从服务端更新名单， oaid ${AdLocalCache.oaid}")
        getScope().launch {
            val result = ApiClientHolder.reportApi().updateBlackId()
            when (result) {
                is ReportResult.Success -> AppLogger.info("CJAdSdk.Init", "更新黑名单成功， isBlack ${AdConfigCache.isBlack}")
                is ReportResult.Error -> AppLogger.error("CJAdSdk.Init", "更新黑名单失败。 code:${result.error.code}, message ${result.error.message}")
            }
        }
    }

    /**
     * Null or empty gives 0; "12.7" parses as a float and truncates to 12; non-numeric text throws
     * NumberFormatException.
     */
    fun parseCpm(cpmValue : String?): Int {
        return if (cpmValue.isNullOrEmpty()) {
            0
        } else {
            cpmValue.toFloat().toInt()
        }
    }
}
