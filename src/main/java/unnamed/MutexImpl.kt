package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * _state is null, b42.b(), b42.c(), or a parked continuation.
 */
private class MutexImpl : f1<a42<*>>() {

    @Volatile
    private var _state: Any? = null

    override fun a(value: a42<*>): Boolean {
        // Succeeds only from null, leaving b42.b().
        if (STATE_UPDATER.get(this) != null) return false
        STATE_UPDATER.set(this, b42.b())
        return true
    }

    suspend fun lock() {
        // Parks the continuation only when state is exactly b42.b(); any other state resumes at
        // once.
        suspendCancellableCoroutine<Unit> { cont ->
            if (STATE_UPDATER.compareAndSet(this, b42.b(), cont)) {
                return@suspendCancellableCoroutine
            }
            cont.resume(Unit)
        }
    }

    override fun b(value: a42<*>): Array<Continuation<Unit>?> {
        STATE_UPDATER.set(this, null)
        return e1.a
    }

    fun wakeUp() {
        // Retries the CAS until it wins. A parked continuation is swapped for b42.b() and resumed;
        // b42.b() becomes b42.c().
        while (true) {
            val state = STATE_UPDATER.get(this) ?: return
            if (state === b42.c()) return
            if (state === b42.b()) {
                if (STATE_UPDATER.compareAndSet(this, state, b42.c())) return
            } else {
                if (STATE_UPDATER.compareAndSet(this, state, b42.b())) {
                    (state as Continuation<Unit>).resume(Unit)
                    return
                }
            }
        }
    }

    fun tryAcquire(): Boolean {
        // Always writes b42.b(), and succeeds only when the previous state was b42.c(). A null
        // state throws.
        val wasLocked = STATE_UPDATER.getAndSet(this, b42.b())!!
        return wasLocked === b42.c()
    }

    companion object {
        private val STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            MutexImpl::class.java,
            Any::class.java, "_state"
        )
    }
}
