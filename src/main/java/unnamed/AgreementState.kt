package unnamed

import com.cssq.base.config.AppInfo

/**
 * With the fixed values below, isPromotionChannel is always false: the 001 branch needs isPreview
 * true and the 002 branch needs isAdsAllowed false.
 */
object AgreementState {

    // 演示模式 && 001渠道 || （002渠道 && 非旧模式 && 非测试渠道 && 非Debug版本 && 广告未开启）
    val isPromotionChannel: Boolean
        get() = (isPreview && AppInfo.channel == "001") || (AppInfo.channel == "002" && !isLegacyMode && !isTestChannel &&
                !isDebugBuild && !isAdsAllowed)

    /**
     * These read UrlConfig.getChannel(), while isPromotionChannel reads AppInfo.channel.
     */
    val isChannel002: Boolean
        get() = UrlConfig.getChannel() == "002"

    val isChannel004: Boolean
        get() = UrlConfig.getChannel() == "004"

    val isChannelBetween001And004: Boolean
        get() = UrlConfig.getChannel() == "001" || UrlConfig.getChannel() == "002" || UrlConfig.getChannel() == "003" || UrlConfig.getChannel() == "004"

    /**
     * Each flag is computed once and then cached for the life of the process.
     */
    val isAdsAllowed: Boolean by lazy {
        true
    }

    val isTestChannel: Boolean by lazy {
        false
    }

    //老模式
    val isLegacyMode: Boolean by lazy {
        false
    }

    //IP拉黑
    val isIpBlacklisted: Boolean by lazy {
        false
    }

    //弱网模式
    val isSlowNetworkEnabled: Boolean by lazy {
        false
    }

    //是否支持云控
    val isRemoteConfigSupported: Boolean by lazy {
        false
    }

    //演示版本
    val isPreview: Boolean by lazy {
        false
    }

    //调试开关
    val isDebugBuild: Boolean by lazy {
        false
    }

    //离线模式
    val isOfflineMode: Boolean by lazy {
        false
    }

    //客服试用
    val isCustomerTrial: Boolean by lazy {
        false
    }

    //关闭闪屏
    val isSplashDisabled: Boolean by lazy {
        false
    }

    val isEmulator: Boolean by lazy {
        //是否是模拟器
        false
    }

    val isRooted: Boolean by lazy {
        //是否是Root
        false
    }

    //VPN开启
    val isVpnActive: Boolean by lazy {
        false
    }

    //代理开启
    val isProxyEnabled: Boolean by lazy {
        false
    }
}
