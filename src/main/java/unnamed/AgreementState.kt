/*
 * Central set of boolean checks for the app: channel tests on the distribution channel string,
 * fixed build constants held in lazy vals, purchase state passed through from UserSession, and a
 * long run of product-variant flags, each looked up by key in AppSettings. The object holds no
 * mutable state of its own. The constants never change once computed, while the channel, session
 * and settings answers are fetched again on every call, so they follow whatever those sources hold
 * at that moment. isPromotionChannel is the one value that combines several of the others.
 */
package unnamed

import com.cssq.base.config.AppInfo

/**
 * isPromotionChannel reads AppInfo.channel, whereas the three channel checks below read
 * UrlConfig.getChannel(), so the two can disagree if those sources differ. With the constants as
 * set below, the first clause fails because isPreview is false, and the second fails because
 * isAdsAllowed is true (its negation is false). So it evaluates to false on channel 001, on 002
 * and on every other channel.
 */
object AgreementState {

    // 演示模式 && 001渠道 || （002渠道 && 非旧模式 && 非测试渠道 && 非Debug版本 && 广告未开启）
    val isPromotionChannel: Boolean
        get() = (isPreview && AppInfo.channel == "001") || (AppInfo.channel == "002" && !isLegacyMode && !isTestChannel &&
                !isDebugBuild && !isAdsAllowed)

    /**
     * Exact, case-sensitive string equality, and UrlConfig is asked again on each read rather than
     * once.
     */
    val isChannel002: Boolean
        get() = UrlConfig.getChannel() == "002"

    /**
     * Same exact-match rule as isChannel002, so only the string 004 passes.
     */
    val isChannel004: Boolean
        get() = UrlConfig.getChannel() == "004"

    /**
     * True only for the four exact strings 001, 002, 003 and 004, so values such as 1 or 005 fail.
     * getChannel() is called again for each comparison until one matches, which is up to four
     * calls per read.
     */
    val isChannelBetween001And004: Boolean
        get() = UrlConfig.getChannel() == "001" || UrlConfig.getChannel() == "002" || UrlConfig.getChannel() == "003" || UrlConfig.getChannel() == "004"

    /**
     * Each by-lazy flag here uses Kotlin's default synchronized lazy mode: its block runs once on
     * first read, and the cached value is returned after that. Since every block returns a
     * constant, the value is the same for the whole process. isAdsAllowed is true, so the term
     * !isAdsAllowed in isPromotionChannel is false.
     */
    val isAdsAllowed: Boolean by lazy {
        true
    }

    /**
     * Negated in isPromotionChannel, so while it is false that term passes.
     */
    val isTestChannel: Boolean by lazy {
        false
    }

    //老模式
    val isLegacyMode: Boolean by lazy {
        // False here, so !isLegacyMode passes in isPromotionChannel.
        false
    }

    //IP拉黑
    val isIpBlacklisted: Boolean by lazy {
        // Constant block: no address or server list is consulted, so this reads false until the
        // block itself is edited.
        false
    }

    //弱网模式
    val isSlowNetworkEnabled: Boolean by lazy {
        // Constant block: no network quality is measured, so this stays false.
        false
    }

    //是否支持云控
    val isRemoteConfigSupported: Boolean by lazy {
        // Constant false; no remote setting can switch it, because the block reads nothing.
        false
    }

    //演示版本
    val isPreview: Boolean by lazy {
        // Feeds the first clause of isPromotionChannel, and while it is false that clause fails
        // whatever AppInfo.channel holds. It is a separate value from the settings key
        // isPreviewBuild further down.
        false
    }

    //调试开关
    val isDebugBuild: Boolean by lazy {
        // Negated in isPromotionChannel. It is separate from the settings flag isDevMode, which is
        // read from AppSettings on each call instead of being fixed.
        false
    }

    //离线模式
    val isOfflineMode: Boolean by lazy {
        // Also returned by the function isOfflineMode() below.
        false
    }

    //客服试用
    val isCustomerTrial: Boolean by lazy {
        // Also returned by the function isCustomerTrial() below.
        false
    }

    //关闭闪屏
    val isSplashDisabled: Boolean by lazy {
        // Also returned by the function isSplashDisabled() below.
        false
    }

    /**
     * The block returns a constant, so no device check runs; the same value is also returned by
     * isEmulator().
     */
    val isEmulator: Boolean by lazy {
        //是否是模拟器
        false
    }

    /**
     * The block returns a constant, so no system check runs; the same value is also returned by
     * isRooted().
     */
    val isRooted: Boolean by lazy {
        //是否是Root
        false
    }

    //VPN开启
    val isVpnActive: Boolean by lazy {
        // Constant false, and no network interface state is queried.
        false
    }

    //代理开启
    val isProxyEnabled: Boolean by lazy {
        // Constant false, and no proxy setting is queried.
        false
    }

    // The vals above that callers call as functions.
    @JvmName("isAdsAllowedCall") fun isAdsAllowed(): Boolean = isAdsAllowed
    @JvmName("isCustomerTrialCall") fun isCustomerTrial(): Boolean = isCustomerTrial
    @JvmName("isDebugBuildCall") fun isDebugBuild(): Boolean = isDebugBuild
    @JvmName("isEmulatorCall") fun isEmulator(): Boolean = isEmulator
    @JvmName("isOfflineModeCall") fun isOfflineMode(): Boolean = isOfflineMode
    @JvmName("isRootedCall") fun isRooted(): Boolean = isRooted
    @JvmName("isSplashDisabledCall") fun isSplashDisabled(): Boolean = isSplashDisabled
    @JvmName("isTestChannelCall") fun isTestChannel(): Boolean = isTestChannel

    // Purchase checks: they answer from the member info that the server gave, never from settings.
    fun isVip(): Boolean = UserSession.isVip()
    /**
     * Each answer is whatever UserSession returns at the moment of the call. Nothing is cached
     * here, so a change in the session shows on the next call.
     */
    fun isSvip(): Boolean = UserSession.isSvip()
    fun isPremium(): Boolean = UserSession.isPremium()
    fun isTrial(): Boolean = UserSession.isTrial()
    fun isAdFree(): Boolean = UserSession.isAdFree()
    fun isSubscriptionEdition(): Boolean = UserSession.isSubscriptionEdition()

    // Product-variant flags, read from the settings file (AppSettings); all off unless it names them.
    fun expandsFuncBar(): Boolean = AppSettings.flag("expandsFuncBar")
    /**
     * The key passed is exactly the function's own name, so renaming a function without its string
     * (or the string without the function) moves the check to a different settings key.
     * AppSettings is consulted on every call.
     */
    fun hasEmptyImage(): Boolean = AppSettings.flag("hasEmptyImage")
    fun hasFixedCover(): Boolean = AppSettings.flag("hasFixedCover")
    fun hasIconDeleteMenu(): Boolean = AppSettings.flag("hasIconDeleteMenu")
    fun hasImmersiveTitle(): Boolean = AppSettings.flag("hasImmersiveTitle")
    fun hasKnown(): Boolean = AppSettings.flag("hasKnown")
    fun hasLikeLabel(): Boolean = AppSettings.flag("hasLikeLabel")
    fun hasPlainCover(): Boolean = AppSettings.flag("hasPlainCover")
    fun hasSheetEntry(): Boolean = AppSettings.flag("hasSheetEntry")
    fun hasShortTitle(): Boolean = AppSettings.flag("hasShortTitle")
    fun hasStillCover(): Boolean = AppSettings.flag("hasStillCover")
    fun hasTextLikeButton(): Boolean = AppSettings.flag("hasTextLikeButton")
    fun hidesBottomBar(): Boolean = AppSettings.flag("hidesBottomBar")
    fun hidesCollect(): Boolean = AppSettings.flag("hidesCollect")
    /**
     * hidesCollect and hidesCollectAndAd are separate keys, and so are
     * hidesFavorite/hidesFavoriteAndAd and hidesLike/hidesLikeAndAd. Turning on a combined key
     * does not turn on its plain one, so a caller that wants either case has to test both.
     */
    fun hidesCollectAndAd(): Boolean = AppSettings.flag("hidesCollectAndAd")
    fun hidesFavorite(): Boolean = AppSettings.flag("hidesFavorite")
    fun hidesFavoriteAndAd(): Boolean = AppSettings.flag("hidesFavoriteAndAd")
    fun hidesFeedAd(): Boolean = AppSettings.flag("hidesFeedAd")
    fun hidesLike(): Boolean = AppSettings.flag("hidesLike")
    fun hidesLikeAndAd(): Boolean = AppSettings.flag("hidesLikeAndAd")
    fun hidesLikeForLocal(): Boolean = AppSettings.flag("hidesLikeForLocal")
    fun isAbGroupB(): Boolean = AppSettings.flag("isAbGroupB")
    fun isAboutOnlyVariant(): Boolean = AppSettings.flag("isAboutOnlyVariant")
    fun isAdvancedMode(): Boolean = AppSettings.flag("isAdvancedMode")
    /**
     * isAgreed, isPendingConsent and isOptedOut are three independent keys. This object never
     * derives one from another, so settings could turn on more than one at once.
     */
    fun isAgreed(): Boolean = AppSettings.flag("isAgreed")
    fun isAltVariant(): Boolean = AppSettings.flag("isAltVariant")
    fun isArtistLabelStyle(): Boolean = AppSettings.flag("isArtistLabelStyle")
    fun isBasicEdition(): Boolean = AppSettings.flag("isBasicEdition")
    fun isBetaUser(): Boolean = AppSettings.flag("isBetaUser")
    fun isBlackBarStyle(): Boolean = AppSettings.flag("isBlackBarStyle")
    fun isBlueStyle(): Boolean = AppSettings.flag("isBlueStyle")
    fun isBoldTabStyle(): Boolean = AppSettings.flag("isBoldTabStyle")
    fun isBottomSheetMode(): Boolean = AppSettings.flag("isBottomSheetMode")
    fun isCardStyle(): Boolean = AppSettings.flag("isCardStyle")
    /**
     * isChild and isMinor are separate keys, each read on its own.
     */
    fun isChild(): Boolean = AppSettings.flag("isChild")
    fun isClassicStyle(): Boolean = AppSettings.flag("isClassicStyle")
    fun isClearCacheVariant(): Boolean = AppSettings.flag("isClearCacheVariant")
    fun isCompactStyle(): Boolean = AppSettings.flag("isCompactStyle")
    fun isCompactVariant(): Boolean = AppSettings.flag("isCompactVariant")
    fun isCompleteButtonStyle(): Boolean = AppSettings.flag("isCompleteButtonStyle")
    fun isCopyIconStyle(): Boolean = AppSettings.flag("isCopyIconStyle")
    fun isCoverStyle(): Boolean = AppSettings.flag("isCoverStyle")
    /**
     * A settings key read on each call, unrelated to the fixed isDebugBuild constant above.
     */
    fun isDevMode(): Boolean = AppSettings.flag("isDevMode")
    fun isDividerEdition(): Boolean = AppSettings.flag("isDividerEdition")
    fun isEditHeaderStyle(): Boolean = AppSettings.flag("isEditHeaderStyle")
    fun isEditMode(): Boolean = AppSettings.flag("isEditMode")
    fun isEditingBarStyle(): Boolean = AppSettings.flag("isEditingBarStyle")
    /**
     * A different key from hasEmptyImage, and likewise isStillCoverStyle differs from
     * hasStillCover and isImmersiveTitleStyle from hasImmersiveTitle.
     */
    fun isEmptyImageStyle(): Boolean = AppSettings.flag("isEmptyImageStyle")
    fun isFeaturedRankFlavor(): Boolean = AppSettings.flag("isFeaturedRankFlavor")
    fun isFilledBoxStyle(): Boolean = AppSettings.flag("isFilledBoxStyle")
    fun isFirstVersion(): Boolean = AppSettings.flag("isFirstVersion")
    fun isFm(): Boolean = AppSettings.flag("isFm")
    fun isFrHomeFlavor(): Boolean = AppSettings.flag("isFrHomeFlavor")
    fun isFromSearch(): Boolean = AppSettings.flag("isFromSearch")
    fun isFullWidthFuncEdition(): Boolean = AppSettings.flag("isFullWidthFuncEdition")
    fun isGreenTabStyle(): Boolean = AppSettings.flag("isGreenTabStyle")
    fun isGreyTabStyle(): Boolean = AppSettings.flag("isGreyTabStyle")
    fun isGridStyle(): Boolean = AppSettings.flag("isGridStyle")
    /**
     * Each lettered group, mode, style and variant flag is its own key, and nothing here makes
     * them exclusive. For example, isGroupE and isGroupF can both be true if settings name both.
     */
    fun isGroupE(): Boolean = AppSettings.flag("isGroupE")
    fun isGroupF(): Boolean = AppSettings.flag("isGroupF")
    fun isGroupG(): Boolean = AppSettings.flag("isGroupG")
    fun isGroupH(): Boolean = AppSettings.flag("isGroupH")
    fun isGroupI(): Boolean = AppSettings.flag("isGroupI")
    fun isGroupL(): Boolean = AppSettings.flag("isGroupL")
    fun isGroupP(): Boolean = AppSettings.flag("isGroupP")
    fun isGroupS(): Boolean = AppSettings.flag("isGroupS")
    fun isHomeGridFlavor(): Boolean = AppSettings.flag("isHomeGridFlavor")
    fun isHomeHidden(): Boolean = AppSettings.flag("isHomeHidden")
    fun isHotRankFlavor(): Boolean = AppSettings.flag("isHotRankFlavor")
    fun isImmersiveStyle(): Boolean = AppSettings.flag("isImmersiveStyle")
    fun isImmersiveTitleStyle(): Boolean = AppSettings.flag("isImmersiveTitleStyle")
    fun isIndicatorBackgroundStyle(): Boolean = AppSettings.flag("isIndicatorBackgroundStyle")
    fun isIndigoStyle(): Boolean = AppSettings.flag("isIndigoStyle")
    fun isLargeIconStyle(): Boolean = AppSettings.flag("isLargeIconStyle")
    fun isLargeScreen(): Boolean = AppSettings.flag("isLargeScreen")
    fun isLightRedStyle(): Boolean = AppSettings.flag("isLightRedStyle")
    fun isLikeBarStyle(): Boolean = AppSettings.flag("isLikeBarStyle")
    fun isLineTabStyle(): Boolean = AppSettings.flag("isLineTabStyle")
    fun isListIconStyle(): Boolean = AppSettings.flag("isListIconStyle")
    fun isListNextStyle(): Boolean = AppSettings.flag("isListNextStyle")
    fun isListStyle(): Boolean = AppSettings.flag("isListStyle")
    fun isLiteEdition(): Boolean = AppSettings.flag("isLiteEdition")
    fun isLiteMode(): Boolean = AppSettings.flag("isLiteMode")
    fun isLoveListVariant(): Boolean = AppSettings.flag("isLoveListVariant")
    fun isMaterialStyle(): Boolean = AppSettings.flag("isMaterialStyle")
    fun isMemberPrivilegeFlavor(): Boolean = AppSettings.flag("isMemberPrivilegeFlavor")
    fun isMineRowVariant(): Boolean = AppSettings.flag("isMineRowVariant")
    fun isMinimalStyle(): Boolean = AppSettings.flag("isMinimalStyle")
    fun isMinor(): Boolean = AppSettings.flag("isMinor")
    fun isMintStyle(): Boolean = AppSettings.flag("isMintStyle")
    fun isModeE(): Boolean = AppSettings.flag("isModeE")
    fun isModeG(): Boolean = AppSettings.flag("isModeG")
    fun isModeP(): Boolean = AppSettings.flag("isModeP")
    fun isModeQ(): Boolean = AppSettings.flag("isModeQ")
    fun isMusicToolFlavor(): Boolean = AppSettings.flag("isMusicToolFlavor")
    fun isMustBackStyle(): Boolean = AppSettings.flag("isMustBackStyle")
    fun isMustCheck(): Boolean = AppSettings.flag("isMustCheck")
    fun isMyMusicFlavor(): Boolean = AppSettings.flag("isMyMusicFlavor")
    fun isMyMusicHomeHidden(): Boolean = AppSettings.flag("isMyMusicHomeHidden")
    fun isMyPlayListFlavor(): Boolean = AppSettings.flag("isMyPlayListFlavor")
    fun isNewUser(): Boolean = AppSettings.flag("isNewUser")
    fun isNewsFlavor(): Boolean = AppSettings.flag("isNewsFlavor")
    fun isNewsHidden(): Boolean = AppSettings.flag("isNewsHidden")
    fun isNextButtonStyle(): Boolean = AppSettings.flag("isNextButtonStyle")
    fun isNightModeForced(): Boolean = AppSettings.flag("isNightModeForced")
    fun isNoCollectionEdition(): Boolean = AppSettings.flag("isNoCollectionEdition")
    fun isOptedOut(): Boolean = AppSettings.flag("isOptedOut")
    fun isOptionalArtistStyle(): Boolean = AppSettings.flag("isOptionalArtistStyle")
    fun isPendingConsent(): Boolean = AppSettings.flag("isPendingConsent")
    fun isPlayerBarHidden(): Boolean = AppSettings.flag("isPlayerBarHidden")
    /**
     * Read from settings per call, unlike the isPreview constant, which is fixed to false.
     */
    fun isPreviewBuild(): Boolean = AppSettings.flag("isPreviewBuild")
    fun isPureEdition(): Boolean = AppSettings.flag("isPureEdition")
    fun isPurpleStyle(): Boolean = AppSettings.flag("isPurpleStyle")
    /**
     * isPurpleTheme and isPurpleStyle are distinct keys, as are isRedTheme and isRedStyle, so one
     * being on says nothing about the other.
     */
    fun isPurpleTheme(): Boolean = AppSettings.flag("isPurpleTheme")
    fun isQuietListStyle(): Boolean = AppSettings.flag("isQuietListStyle")
    fun isQwFreeFlavor(): Boolean = AppSettings.flag("isQwFreeFlavor")
    fun isRandomIconStyle(): Boolean = AppSettings.flag("isRandomIconStyle")
    fun isRankListFlavor(): Boolean = AppSettings.flag("isRankListFlavor")
    fun isRedStyle(): Boolean = AppSettings.flag("isRedStyle")
    fun isRedTheme(): Boolean = AppSettings.flag("isRedTheme")
    fun isRegionRestricted(): Boolean = AppSettings.flag("isRegionRestricted")
    fun isRestricted(): Boolean = AppSettings.flag("isRestricted")
    fun isRestrictedEdition(): Boolean = AppSettings.flag("isRestrictedEdition")
    fun isRoseStyle(): Boolean = AppSettings.flag("isRoseStyle")
    fun isSearchFlavor(): Boolean = AppSettings.flag("isSearchFlavor")
    fun isSearchHomeHidden(): Boolean = AppSettings.flag("isSearchHomeHidden")
    fun isSecondVersion(): Boolean = AppSettings.flag("isSecondVersion")
    fun isSeekBarVariant(): Boolean = AppSettings.flag("isSeekBarVariant")
    fun isSelectorTabSortStyle(): Boolean = AppSettings.flag("isSelectorTabSortStyle")
    fun isSelectorTabStyle(): Boolean = AppSettings.flag("isSelectorTabStyle")
    fun isServiceTerms(): Boolean = AppSettings.flag("isServiceTerms")
    fun isShapeBoxStyle(): Boolean = AppSettings.flag("isShapeBoxStyle")
    fun isShapeIndicatorStyle(): Boolean = AppSettings.flag("isShapeIndicatorStyle")
    fun isSheetVariant(): Boolean = AppSettings.flag("isSheetVariant")
    fun isSimpleAboutVariant(): Boolean = AppSettings.flag("isSimpleAboutVariant")
    fun isSimpleMode(): Boolean = AppSettings.flag("isSimpleMode")
    fun isSimpleStyle(): Boolean = AppSettings.flag("isSimpleStyle")
    fun isSingleIconStyle(): Boolean = AppSettings.flag("isSingleIconStyle")
    fun isSinglePageSelectorStyle(): Boolean = AppSettings.flag("isSinglePageSelectorStyle")
    fun isSinglePageStyle(): Boolean = AppSettings.flag("isSinglePageStyle")
    fun isStandardEdition(): Boolean = AppSettings.flag("isStandardEdition")
    fun isStandardMode(): Boolean = AppSettings.flag("isStandardMode")
    fun isStillCoverStyle(): Boolean = AppSettings.flag("isStillCoverStyle")
    fun isStrictMode(): Boolean = AppSettings.flag("isStrictMode")
    fun isStyleA(): Boolean = AppSettings.flag("isStyleA")
    fun isStyleB(): Boolean = AppSettings.flag("isStyleB")
    fun isStyleC(): Boolean = AppSettings.flag("isStyleC")
    fun isStyleD(): Boolean = AppSettings.flag("isStyleD")
    fun isStyleE(): Boolean = AppSettings.flag("isStyleE")
    fun isSupportVariant(): Boolean = AppSettings.flag("isSupportVariant")
    fun isThrottledSelectorTabStyle(): Boolean = AppSettings.flag("isThrottledSelectorTabStyle")
    fun isTimerDialogVariant(): Boolean = AppSettings.flag("isTimerDialogVariant")
    fun isTimerMode(): Boolean = AppSettings.flag("isTimerMode")
    fun isTimerVariant(): Boolean = AppSettings.flag("isTimerVariant")
    fun isTitleBarVariant(): Boolean = AppSettings.flag("isTitleBarVariant")
    fun isTitleFocusStyle(): Boolean = AppSettings.flag("isTitleFocusStyle")
    fun isTopBackgroundStyle(): Boolean = AppSettings.flag("isTopBackgroundStyle")
    fun isTopBannerVariant(): Boolean = AppSettings.flag("isTopBannerVariant")
    fun isVariantF(): Boolean = AppSettings.flag("isVariantF")
    fun isVariantG(): Boolean = AppSettings.flag("isVariantG")
    fun isVariantH(): Boolean = AppSettings.flag("isVariantH")
    fun isVariantI(): Boolean = AppSettings.flag("isVariantI")
    fun isVariantL(): Boolean = AppSettings.flag("isVariantL")
    fun isVariantM(): Boolean = AppSettings.flag("isVariantM")
    fun isVariantO(): Boolean = AppSettings.flag("isVariantO")
    fun isVariantQ(): Boolean = AppSettings.flag("isVariantQ")
    fun isVariantR(): Boolean = AppSettings.flag("isVariantR")
    fun isVariantS(): Boolean = AppSettings.flag("isVariantS")
    fun isVersionFirstStyle(): Boolean = AppSettings.flag("isVersionFirstStyle")
    fun isVersionLabelStyle(): Boolean = AppSettings.flag("isVersionLabelStyle")
    fun isVioletStyle(): Boolean = AppSettings.flag("isVioletStyle")
    fun isWhiteLineTabStyle(): Boolean = AppSettings.flag("isWhiteLineTabStyle")
    fun isWhiteTextStyle(): Boolean = AppSettings.flag("isWhiteTextStyle")
    fun isWhxmFlavor(): Boolean = AppSettings.flag("isWhxmFlavor")
    fun isWideDividerStyle(): Boolean = AppSettings.flag("isWideDividerStyle")
    fun isWqFlavor(): Boolean = AppSettings.flag("isWqFlavor")
    fun isWylFlavor(): Boolean = AppSettings.flag("isWylFlavor")
    fun placesFeedAdThird(): Boolean = AppSettings.flag("placesFeedAdThird")
    /**
     * prefersSecondSplashType and requiresSecondSplashType are separate keys, so either can be on
     * without the other.
     */
    fun prefersSecondSplashType(): Boolean = AppSettings.flag("prefersSecondSplashType")
    fun requiresSecondSplashType(): Boolean = AppSettings.flag("requiresSecondSplashType")
    fun shouldHideHistory(): Boolean = AppSettings.flag("shouldHideHistory")
    /**
     * The three, five and twelve recommendation keys are independent. If settings turn on more
     * than one, the order in which a caller tests them decides which count wins. If none is on,
     * all three return false.
     */
    fun showsFiveRecommendations(): Boolean = AppSettings.flag("showsFiveRecommendations")
    fun showsLoadingText(): Boolean = AppSettings.flag("showsLoadingText")
    fun showsSongCount(): Boolean = AppSettings.flag("showsSongCount")
    fun showsThreeRecommendations(): Boolean = AppSettings.flag("showsThreeRecommendations")
    fun showsTwelveRecommendations(): Boolean = AppSettings.flag("showsTwelveRecommendations")
    fun usesAddWording(): Boolean = AppSettings.flag("usesAddWording")
    fun usesCollectWording(): Boolean = AppSettings.flag("usesCollectWording")
    /**
     * The 100 and 50 page-size keys are independent in the same way, and with neither set both
     * return false.
     */
    fun usesPageSize100(): Boolean = AppSettings.flag("usesPageSize100")
    fun usesPageSize50(): Boolean = AppSettings.flag("usesPageSize50")
}
