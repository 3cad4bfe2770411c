package unnamed

import java.util.concurrent.Future

/**
 * Registers a handler holding [future] on this task.
 */
internal fun CancellableTask<*>.cancelOnCompletion(future: Future<*>) = registerHandler(
    FutureCancelHandler(
        future
    )
)
