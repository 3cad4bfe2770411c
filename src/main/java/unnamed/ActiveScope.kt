package unnamed

/**
 * Pairs a scope handle with a flag telling whether it is still active.
 */
interface ActiveScope {
    val scope: ScopeHandle
    val isActive: Boolean
}
