package unnamed

import java.io.Closeable

internal fun closeFinally(closeable: Closeable?, cause: Throwable?): Unit = when {
    closeable == null -> { }
    // Without an earlier error, a close exception propagates to the caller.
    cause == null -> closeable.close()
    else -> try {
        closeable.close()
    } catch (closeException: Throwable) {
        // The original error is kept; the close failure is attached to it as suppressed.
        ThrowableUtils.addSuppressed(cause, closeException)
    }
}
