package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Sends blocks to the shared scheduler marked as blocking work.
 */
private object IoDispatcher: CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        SharedScheduler.dispatchWithContext(block, blockingContext, false)
    }

    @OptIn(InternalCoroutinesApi::class)
    override fun dispatchYield(
        context: CoroutineContext, block: Runnable
    ) {
        // Yielded blocks use the same blocking context, with the final flag set to true.
        SharedScheduler.dispatchWithContext(block, blockingContext, true)
    }

    override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        // Invalid parallelism values are rejected before the size check.
        checkParallelism(parallelism)
        // no limit is needed at or above the core pool size
        if (parallelism >= corePoolSize) return this
        return super.limitedParallelism(parallelism)
    }
}
