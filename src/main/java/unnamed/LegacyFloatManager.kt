package unnamed

/**
 * Declares no members of its own; all behaviour comes from FloatManagerBase.
 */
open class LegacyFloatManager : FloatManagerBase() {
}
