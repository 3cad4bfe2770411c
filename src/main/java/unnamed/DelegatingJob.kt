package unnamed

/**
 * Job attached to an optional parent job; it counts as delegating when any job up its parent chain does.
 */
internal open class DelegatingJob(parent: Job?) : JobSupport(true), Delegating {
    /**
     * The parent is attached before computeDelegating reads parentHandle; the result is computed
     * once and never refreshed.
     */
    private val delegating = run {
        initParentJob(parent)
        computeDelegating()
    }

    override val isDelegating
        get() = delegating
    override val isDelegated
        get() = true

    // walks up the parent chain until a delegating job is found or the chain ends
    private fun computeDelegating(): Boolean {
        // A handle that is not a ChildHandleNode ends the walk as if there were no parent.
        var parentJob = (parentHandle as? ChildHandleNode)?.job ?: return false
        while (true) {
            if (parentJob.isDelegating) return true
            parentJob = (parentJob.parentHandle as? ChildHandleNode)?.job ?: return false
        }
    }
}
