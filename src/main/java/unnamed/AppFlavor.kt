package unnamed

/** Product-variant flags of the list and search screens, read from the settings file (AppSettings); all off unless it names them. */
object AppFlavor {
    /**
     * Each flag is read from AppSettings on every call, so a changed settings file is seen on the
     * next check.
     */
    fun isCompactListFlavor(): Boolean = AppSettings.flag("isCompactListFlavor")
    fun isEmptyPanelFlavor(): Boolean = AppSettings.flag("isEmptyPanelFlavor")
    fun isFeedbackFlavor(): Boolean = AppSettings.flag("isFeedbackFlavor")
    fun isFlatListFlavor(): Boolean = AppSettings.flag("isFlatListFlavor")
    fun isGridFlavor(): Boolean = AppSettings.flag("isGridFlavor")
    fun isPaddedListFlavor(): Boolean = AppSettings.flag("isPaddedListFlavor")
    fun isRoomyListFlavor(): Boolean = AppSettings.flag("isRoomyListFlavor")
    /**
     * An unnamed flag reads as off, so a variant comes on only when the settings file names it.
     */
    fun isSpacedListFlavor(): Boolean = AppSettings.flag("isSpacedListFlavor")
    /** The search results' own name for AgreementState.isAltVariant, which picks the view model's result streams. */
    fun isSplitResultFlavor(): Boolean = AgreementState.isAltVariant()
}
