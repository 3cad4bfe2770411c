package unnamed

/** DisplayUtils under the name some screens call it by. */
typealias DimenUtils = DisplayUtils
