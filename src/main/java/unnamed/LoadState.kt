package unnamed

/** Where a list's loading stands: not started, under way, or done (with or without data). */
enum class LoadState {
    INIT,
    LOADING,
    /**
     * Covers both a result with data and an empty one; the list's contents tell them apart.
     */
    FINISH,
}
