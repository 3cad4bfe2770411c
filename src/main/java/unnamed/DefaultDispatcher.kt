package unnamed

object DefaultDispatcher : WorkerPoolDispatcher(CORE_POOL_SIZE, MAX_POOL_SIZE, IDLE_WORKER_KEEP_ALIVE_NS, WORK_STEALING_TIME_RESOLUTION_NS) {
    // Shutdown is not supported on Dispatchers.Default
    override fun close(): Unit = throw UnsupportedOperationException("Dispatchers.Default cannot be closed")

    override fun toString(): String = "Dispatchers.Default"

    override fun limitedParallelism(parallelism: Int): MainDispatcher {
        // Validation runs before the shortcut, so invalid values still fail.
        ParallelismChecks.check(parallelism)
        // At or above the core pool size no extra limit applies, so the shared dispatcher itself
        // is returned.
        return if (parallelism >= CORE_POOL_SIZE) this else super.limitedParallelism(parallelism)
    }
}
