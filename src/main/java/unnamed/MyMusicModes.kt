package unnamed

/**
 * The product-variant switches the my-music screens read as plain functions; each is a settings
 * flag (AppSettings), or the AgreementState flag of the same meaning.
 */
fun isModeOne(): Boolean = AppSettings.flag("isModeOne")
/**
 * Each call reads AppSettings again; a missing key counts as false.
 */
fun isModeTwo(): Boolean = AppSettings.flag("isModeTwo")
fun isModeThree(): Boolean = AppSettings.flag("isModeThree")
fun isModeFour(): Boolean = AppSettings.flag("isModeFour")
fun isModeSix(): Boolean = AppSettings.flag("isModeSix")
/**
 * These four go through AgreementState rather than a settings key.
 */
fun isLegacy(): Boolean = AgreementState.isLegacyMode
fun hidesBottomBar(): Boolean = AgreementState.hidesBottomBar()
fun usesDividerList(): Boolean = AppSettings.flag("usesDividerList")
fun usesImmersiveTitle(): Boolean = AgreementState.isImmersiveTitleStyle()
fun usesTopBackground(): Boolean = AgreementState.isTopBackgroundStyle()
