package unnamed

import kotlin.coroutines.Continuation

@PublishedApi
internal fun <T> DispatchedTask<T>.dispatch(mode: Int) {
    val delegate = this.delegate
    // Mode 4 skips the dispatcher and resumes on the current thread.
    val undispatched = mode == 4
    // The dispatcher is used only when the requested and the task's own modes agree on
    // cancellability; otherwise it resumes directly.
    if (!undispatched && delegate is DispatchedContinuation<*> && mode.isCancellableMode == resumeMode.isCancellableMode) {
        val dispatcher = delegate.dispatcher
        val context = delegate.context
        if (dispatcher.isDispatchNeeded(context))
            dispatcher.dispatch(context, this)
        else
            resumeUnconfined()
    } else {
        resume(delegate, undispatched)
    }
}

/**
 * Modes 1 and 2 are cancellable, and only 2 is also reusable.
 */
internal val Int.isCancellableMode get() = this == 1 || this == 2

internal val Int.isReusableMode get() = this == 2

@Suppress("NOTHING_TO_INLINE")
internal inline fun <T> DispatchedTask<T>.resume(delegate: Continuation<T>, useMode: Boolean) {
    val state = takeState()
    val exception = getExceptionalResult(state)
    val result = if (exception != null) Result.failure(exception) else Result.success(getSuccessfulResult(state))
    if (useMode) {
        val dc = delegate as DispatchedContinuation<T>
        val context = dc.continuation.context
        val oldValue = updateThreadContext(context, dc.countOrElement)
        // Only if some values were replaced is an undispatched completion looked up
        val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
            dc.continuation.updateUndispatchedCompletion(context, oldValue)
        } else null
        try {
            dc.continuation.resumeWith(result)
        } finally {
            // The context is restored unless an undispatched completion exists and its
            // clearThreadContext returns false.
            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                restoreThreadContext(context, oldValue)
            }
        }
    } else {
        delegate.resumeWith(result)
    }
}

@Suppress("NOTHING_TO_INLINE")
private inline fun <T> DispatchedTask<T>.resumeUnconfined() {
    val eventLoop = ThreadLocalEventLoop.eventLoop
    if (eventLoop.isUnconfinedLoopActive) {
        // When unconfined loop is active -- dispatch continuation for execution
        eventLoop.dispatchUnconfined(this)
    } else {
        // Otherwise resume here and then drain the pending unconfined events
        eventLoop.incrementUseCount(unconfined = true)
        try {
            resume(delegate, useMode = true)
            // Pending unconfined events queued during the resume run here before returning.
            while (eventLoop.processUnconfinedEvent()) { /* empty */ }
        } catch (e: Throwable) {
            // An exception thrown while resuming is handled as fatal
            handleFatalException(e, null)
        } finally {
            // This is in finally so the use count stays balanced even when resuming throws.
            eventLoop.decrementUseCount(unconfined = true)
        }
    }
}
