package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Scope coroutine whose context is tagged with [UndispatchedMarker].
 * It resumes its continuation in place and restores thread-context elements around the resumption.
 */
class UndispatchedCoroutine<in T>(
    context: CoroutineContext,
    uCont: Continuation<T>
) : ScopeCoroutine<T>(if (context[UndispatchedMarker] == null) context + UndispatchedMarker else context, uCont) {
    /**
     * Set once by saveThreadLocal and never cleared, so after that afterResume always consults the
     * per-thread holder.
     */
    @Volatile
    private var threadLocalIsSet = false

    // context and previous thread-context value that still have to be restored
    private val contextHolder = ThreadLocal<Pair<CoroutineContext, Any?>>()

    init {
        // keep the previous thread-context value so that afterResume can restore it
        if (uCont.context[ContinuationInterceptor] !is MainCoroutineDispatcher) {
            val oldValue = updateThreadContext(context, null)
            // Undo the update at once so this thread is left as it was; only the captured oldValue
            // is kept for afterResume.
            restoreThreadContext(context, oldValue)
            saveThreadLocal(context, oldValue)
        }
    }

    // set internal state for thread local values that have to be restored later
    fun saveThreadLocal(context: CoroutineContext, oldValue: Any?) {
        threadLocalIsSet = true
        contextHolder.set(context to oldValue)
    }

    override fun afterResume(state: Any?) {
        // restores the thread context saved earlier, if it is still pending
        if (threadLocalIsSet) {
            val ucValue = contextHolder.get()
            if (ucValue != null) {
                restoreThreadContext(ucValue.first, ucValue.second)
            }
            // Cleared after restoring, so a later tryRestoreContext on this thread returns false
            // and its caller skips a second restore.
            contextHolder.remove()
        }
        val result = recoverResult(state, uCont)
        val completeContext = uCont.context
        var ud: UndispatchedCoroutine<*>? = null
        val oldValue = updateThreadContext(completeContext, null)
        if (oldValue !== NO_THREAD_ELEMENTS) {
            // an undispatched coroutine up the chain may take over restoring the context
            ud = uCont.undispatchedCompletion(completeContext, oldValue)
        }
        try {
            uCont.resumeWith(result)
        } finally {
            // Restore here unless the undispatched coroutine up the chain reports that its saved
            // context was already restored.
            if (ud == null || ud.tryRestoreContext()) {
                restoreThreadContext(completeContext, oldValue)
            }
        }
    }

    fun tryRestoreContext(): Boolean {
        // false when the saved context was already restored and cleared by afterResume
        return !(threadLocalIsSet && contextHolder.get() == null).also { contextHolder.remove() }
    }
}
