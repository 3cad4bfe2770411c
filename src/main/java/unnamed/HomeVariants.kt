package unnamed

/** The home screen's layout variants (banner and ranks, selected strip, shortcuts...), from the settings. */
val isVariantA: Boolean get() = AppSettings.flag("isVariantA")
/**
 * Nothing is cached here; each read asks AppSettings, which reloads when play.settings changes.
 */
val isVariantB: Boolean get() = AppSettings.flag("isVariantB")
val isVariantC: Boolean get() = AppSettings.flag("isVariantC")
val isVariantD: Boolean get() = AppSettings.flag("isVariantD")
val isVariantE: Boolean get() = AppSettings.flag("isVariantE")
