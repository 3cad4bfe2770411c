/*
 * Gathers the ad SDK's collaborators from Koin's root scope and hands them, with a key property
 * and a flag derived from the channel, to AdManager.initialize in one call. Koin must already be
 * started when this class is constructed, because umengKey is read eagerly. The services are
 * resolved lazily on the first call to init.
 */
@file:OptIn(KoinInternalApi::class)

package unnamed

import android.app.Application
import com.hncj.android.ad.core.AdManager
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

class AdInitializer  : KoinComponent {
    /**
     * Read once at construction. When the property is absent, the default empty string is what
     * gets passed on as the key.
     */
    private val umengKey: String = getKoin().getProperty("umengKey", "")

    /**
     * Each lazy field is resolved from the root scope with no qualifier or parameters the first
     * time init touches it, so a missing definition fails inside init rather than at construction.
     */
    private val service: StatsService by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().scopeRegistry.rootScope.get(StatsService::class, null, null)
    }

    private val config : AdConfigService by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().scopeRegistry.rootScope.get(AdConfigService::class, null, null)
    }

    private val splashView: AdViewProvider by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().scopeRegistry.rootScope.get(
            AdViewProvider::class, null, null
        )
    }

    private val userRepository: AdDataSource by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().scopeRegistry.rootScope.get(
            AdDataSource::class,
            null,
            null
        )
    }

    private val info: ChannelInfo by lazy(KoinPlatformTools.defaultLazyMode()) {
        getKoin().scopeRegistry.rootScope.get(ChannelInfo::class, null, null)
    }

    fun init(app: Application) {
        AdManager.initialize(
            app, AdSdkConfig(
                statsService = service,
                adConfigService = config,
                channelInfo = info,
                splashView = splashView,
                adDataSource = userRepository,
                certFileName = "com.whcy.musicfree.cert.pem",
                umengKey = umengKey,
                isOem = info.channel == "005"
            )
        )
    }
}
