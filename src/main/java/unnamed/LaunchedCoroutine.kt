package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.CoroutineScope

/**
 * Starts inactive. The block's receiver and completion are both this coroutine.
 */
internal class LaunchedCoroutine<T>(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
) : BaseCoroutine<T>(context, active = false) {
    // Created up front, only run once the coroutine is started.
    private val continuation: Continuation<Unit> = block.createCoroutineUnintercepted(this, this)

    /**
     * Runs only when the coroutine is started, not at construction.
     */
    override fun onStart() {
        CancellableStarter.start(continuation, this)
    }
}
