/*
 * A repository that runs the ad SDK's network calls through one lazily built Retrofit service and
 * funnels each call through RequestHelper, which takes a req lambda for the call and an optional
 * success callback. Report calls send form maps keyed by the cached oaid and write completion
 * flags or timestamps into AdLocalCache. Config calls save the returned bean, and the ad-switch
 * loaders return a Flow rather than suspending. The random-content loaders send an empty map and
 * return the nullable payload without caching it.
 */
package unnamed

import androidx.annotation.RestrictTo
import com.hncj.android.ad.core.AdCore
import com.hncj.android.ad.repository.localcache.AdConfigCache
import com.hncj.android.ad.repository.localcache.AdLocalCache
import com.hncj.android.ad.repository.model.AdConfigBean
import com.hncj.android.ad.repository.model.AdLoopPlayBean
import com.hncj.android.ad.repository.model.BlackBean
import com.hncj.android.ad.repository.model.FeedBean
import com.hncj.android.ad.repository.model.InsertBean
import com.hncj.android.ad.repository.model.ReportBehaviorBean
import com.hncj.android.ad.repository.model.SplashBean
import com.hncj.android.ad.repository.model.VideoBean
import com.hncj.android.sysinfo.CpuDataNativeProvider
import kotlinx.coroutines.flow.Flow

/**
 * Restricted to library use, and its constructor is internal, so instances come only from inside
 * this module.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdRepositoryImpl internal constructor(): ReportApi2 {

    /**
     * Retrofit creates the AdApiService on first access; Kotlin's default lazy mode is
     * synchronized, so concurrent callers share one instance.
     */
    private val serviceLazy = lazy {
        ServiceManager.retrofit()
            .create(AdApiService::class.java)
    }

    /**
     * Reading through the getter keeps the first network call, not construction, as the point
     * where ServiceManager.retrofit() must be ready.
     */
    private val service: AdApiService get() = serviceLazy.value

    /**
     * 上报广告的cpm
     * @param cpm ecpm值
     */
    override suspend fun reportCpm(
        adNetworkPlatformId: String,
        cpm: Int,
        adPosition: ReportHelper.AdPosition
    ): ReportResult<*> {
        // customerId is always sent as "0", and cpm is sent as its decimal string, e.g. 35 becomes
        // "35". The success callback is empty, so nothing is cached.
        return RequestHelper.request(
            req = {
                service.reportCpm(
                    hashMapOf(
                        "oaid" to AdLocalCache.oaid,
                        "customerId" to "0",
                        "cpm" to "$cpm",
                        "adNetworkPlatformId" to adNetworkPlatformId,
                        "adPosition" to adPosition.value,
                    ))
            },
            success = { },
        )
    }

    /**
     *
     * 广告事件上报
     * @param requestId 外部传入广告的唯一id
     * @param eventType @EventType
     * @param adNetworkPlatformId 广告平台id
     * @param adPosition  @AdPosition
     * @param cpm ecpm的价格
     */
    override suspend fun reportAdEvent(
        requestId: String,
        eventType: ReportHelper.EventType,
        adNetworkPlatformId: String,
        adPosition: ReportHelper.AdPosition,
        cpm: Int,
        errorCode: String,
    ): ReportResult<*> {
        // No success callback is given, so this report changes no local state. eventType is sent
        // by its numeric code, not its name.
        return RequestHelper.request(
            req = {
                service.reportAdEvent(
                    hashMapOf(
                        "oaid" to AdLocalCache.oaid,
                        "customerId" to "0",
                        "cpm" to "$cpm",
                        "adNetworkPlatformId" to adNetworkPlatformId,
                        "adPosition" to adPosition.value,
                        "eventType" to eventType.code.toString(),
                        "requestId" to requestId,
                        "errorCode" to errorCode
                    ))
            },
        )
    }

    /**
     * 获取用户行为相关的上报信息
     * @param oaid oaid
     */
    override suspend fun launchApp(
        oaid: String
    ): ReportResult<ReportBehaviorBean> {
        // Uses the oaid argument rather than AdLocalCache.oaid, while totalCpm still comes from
        // the cache. The returned behavior bean is saved by the success callback.
        return RequestHelper.request<ReportBehaviorBean>(
            req = {
                service.launchApp(
                    hashMapOf(
                        "oaid" to oaid,
                        "totalCpm" to "${AdLocalCache.totalCpm}"
                    ))
            },
            success = { it.data.save() }
        )
    }

    /**
     * Sends the current blacklist flag as "1" or "0" and then takes the server's verdict. The
     * cached flag becomes true only when the response holds exactly "1"; any other value clears
     * it.
     */
    override suspend fun updateBlackId() : ReportResult<BlackBean> {
        return RequestHelper.request<BlackBean>(
            req = {
                service.updateBlackId(
                    hashMapOf(
                        "oaid" to AdLocalCache.oaid,
                        "businessId" to AdConfigCache.businessId,
                        "blackType" to AdConfigCache.blackType,
                        "isBlack" to if(AdConfigCache.isBlack) "1" else "0",
                    ))
            },
            success = {
                AdConfigCache.isBlack = it.data.isBlack == "1"
            }
        )
    }

    /**
     * An empty map is sent. The nullable SplashBean is returned without being cached.
     */
    override suspend fun loadRandomSplash(): ReportResult<SplashBean?> {
        return RequestHelper.request(
            req = {
                service.loadRandomSplash(hashMapOf())
            },
        )
    }

    /**
     * Same pattern as the splash loader: empty parameters, and the result is passed through
     * uncached.
     */
    override suspend fun loadRandomFeed(): ReportResult<FeedBean?> {
        return RequestHelper.request(
            req = {
                service.loadRandomFeed(hashMapOf())
            },
        )
    }

    /**
     * V5版本获取广告策略
     * @param oaid
     */
    override  fun loadAdSwitchV5(
        oaid: String
    ): Flow<ReportResult<AdConfigBean>> {
        // The device fields are gathered inside req, so they reflect the moment RequestHelper runs
        // that lambda, not when this method is called. toMap() hands the service a read-only copy
        // of the map.
        return RequestHelper.flow<AdConfigBean>(
            req = {
                val map =  mutableMapOf<String, String>()
                map["oaid"] = oaid
                map["businessId"] = AdConfigCache.businessId
                map["cpuName"] = CpuDataNativeProvider.getCpuName()

                // 设备环境信息
                map["isRooted"] = DeviceChecker.isRooted().toParamString()
                val batteryStatus = BatteryUtil.getBatteryStatus(AdCore.context)
                map["isCharging"] = batteryStatus.isCharging.toParamString()
                map["chargingType"] = batteryStatus.chargingType.toString()
                map["adbEnabled"] = DeviceChecker.isAdbEnabled(AdCore.context).toParamString()
                map["hasSimCard"] = DeviceChecker.hasSimCard(AdCore.context).toParamString()
                map["hasVpn"] = DeviceChecker.hasVpn(AdCore.context).toParamString()
                map["hasProxy"] = DeviceChecker.hasProxy(AdCore.context).toParamString()

                service.loadAdSwitchV5(map.toMap())
            },
            success = {
                it.data.save()
            }
        )
    }

    /**
     * The loop-play config from the response is saved on success, so later readers see the latest
     * server copy.
     */
    override suspend fun loadAdLoopConfig(): ReportResult<AdLoopPlayBean?> {
        return RequestHelper.request<AdLoopPlayBean>(
            req = {
                service.loadAdLoopConfig(hashMapOf())
            },
            success = {
                it.data.save()
            }
        )
    }

    /**
     * Posts event type "3" with the cached total cpm. The reActiveReported flag is set only from
     * the success callback.
     */
    override suspend fun reportReactive(): ReportResult<*> {
        return RequestHelper.request<Any> (
            req = {
                service.reportEvent(
                    hashMapOf(
                        "oaid" to AdLocalCache.oaid,
                        "eventType" to "3",
                        "totalCpm" to "${AdLocalCache.totalCpm}"
                    ))
            },
            success = {
                AdLocalCache.reActiveReported = true
            }
        )
    }

    /**
     * oaid and businessId are always sent. The device-environment fields are added only while
     * sysInfoReported is false, so after one successful report later calls send just the two ids.
     */
    override suspend fun reportSysInfo(): ReportResult<*> {
        return RequestHelper.request<Any> (
            req = {
                val params = mutableMapOf(
                    "oaid" to AdLocalCache.oaid,
                    "businessId" to AdConfigCache.businessId,
                )
                if(AdLocalCache.sysInfoReported == false) {
                    // Same device fields and encodings as the ad-switch loaders, so the server
                    // receives one format from all three endpoints.
                    params["cpuName"] = CpuDataNativeProvider.getCpuName()
                    params["isRooted"] = DeviceChecker.isRooted().toParamString()
                    val batteryStatus = BatteryUtil.getBatteryStatus(AdCore.context)
                    params["isCharging"] = batteryStatus.isCharging.toParamString()
                    params["chargingType"] = batteryStatus.chargingType.toString()
                    params["adbEnabled"] = DeviceChecker.isAdbEnabled(AdCore.context).toParamString()
                    params["hasSimCard"] = DeviceChecker.hasSimCard(AdCore.context).toParamString()
                    params["hasVpn"] = DeviceChecker.hasVpn(AdCore.context).toParamString()
                    params["hasProxy"] = DeviceChecker.hasProxy(AdCore.context).toParamString()
                }
                service.reportSysInfo(params.toMap())
            },
            success = {
                AdLocalCache.sysInfoReported = true
            }
        )
    }

    /**
     * Posts event type "2" through the same reportEvent endpoint as types "3" and "4". On success
     * it marks activation reported and stores the current time in reActiveReportTime.
     */
    override suspend fun reportActive(): ReportResult<*> {
        return RequestHelper.request<Any> (
            req = {
                service.reportEvent(
                    hashMapOf(
                        "oaid" to AdLocalCache.oaid,
                        "eventType" to "2",
                        "totalCpm" to "${AdLocalCache.totalCpm}"
                    ))
            },
            success = {
                AdLocalCache.activeReported = true
                AdLocalCache.reActiveReportTime = TimeUtil.now()
            }
        )
    }


    /**
     * Empty parameters; the nullable VideoBean is returned as is.
     */
    override suspend fun loadRandomVideo(): ReportResult<VideoBean?> {
        return RequestHelper.request(
            req = {
                service.loadRandomVideo(hashMapOf())
            },
        )
    }



    /**
     * Posts event type "4" with the cached total cpm and sets accessCpmReported on success.
     */
    override suspend fun reportAccessCpm(): ReportResult<*> {
        return RequestHelper.request<Any> (
            req = {
                service.reportEvent(
                    hashMapOf(
                        "oaid" to AdLocalCache.oaid,
                        "eventType" to "4",
                        "totalCpm" to "${AdLocalCache.totalCpm}"
                    ))
            },
            success = {
                AdLocalCache.accessCpmReported = true
            }
        )
    }

    /**
     * The type argument is the non-null InsertBean while the declared return is
     * ReportResult<InsertBean?>. The empty-map request and uncached result match the other random
     * loaders.
     */
    override suspend fun loadRandomInsert(): ReportResult<InsertBean?> {
        return RequestHelper.request<InsertBean> (
            req = {
                service.loadRandomInsert(hashMapOf())
            },
        )
    }

    /**
     * Identical to the V5 loader except that oaid is read from AdLocalCache when req runs instead
     * of being passed in. The returned config bean is saved on success.
     */
    override  fun loadAdSwitchV4(
    ): Flow<ReportResult<AdConfigBean>> {
        return RequestHelper.flow<AdConfigBean>(
            req = {
                val params = mutableMapOf<String, String>()
                params["oaid"] = AdLocalCache.oaid
                params["businessId"] = AdConfigCache.businessId
                params["cpuName"] = CpuDataNativeProvider.getCpuName()

                // 设备环境信息
                params["isRooted"] = DeviceChecker.isRooted().toParamString()
                val batteryStatus = BatteryUtil.getBatteryStatus(AdCore.context)
                params["isCharging"] = batteryStatus.isCharging.toParamString()
                params["chargingType"] = batteryStatus.chargingType.toString()
                params["adbEnabled"] = DeviceChecker.isAdbEnabled(AdCore.context).toParamString()
                params["hasSimCard"] = DeviceChecker.hasSimCard(AdCore.context).toParamString()
                params["hasVpn"] = DeviceChecker.hasVpn(AdCore.context).toParamString()
                params["hasProxy"] = DeviceChecker.hasProxy(AdCore.context).toParamString()
                service.loadAdSwitchV4(params.toMap())
            },
            success = {
                it.data.save()
            }
        )
    }
}
