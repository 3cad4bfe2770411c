package unnamed

/** The first commit calls DisplayUtils under this name too. */
typealias DimenUtils = DisplayUtils
