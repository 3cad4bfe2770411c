package unnamed

import java.util.concurrent.Executor

object ExecutorDispatchers {
    @JvmStatic
    fun Executor.toDispatcher(): MainDispatcher {
        // Reuses the dispatcher held by a zy when present; otherwise builds a new a30 from the
        // executor.
        return if (this is zy) dispatcher ?: a30(this) else a30(this)
    }
}
