package unnamed

/**
 * Open and empty, so it behaves exactly like BaseWrapper.
 */
open class EmptyWrapper : BaseWrapper()
