package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

private class OnceInvoker(
    private val handler: Function1<Throwable, Unit>,
) : CancellingHandler() {
    @Volatile
    private var _invoked = 0

    override fun handleCause(e: Throwable) {
        // CAS from 0 to 1 lets only the first call run the handler, even when calls race.
        if (INVOKED_UPDATER.compareAndSet(this, 0, 1)) {
            handler.invoke(e)
        }
    }

    override fun invoke(p1: Any): Any? {
        // A non-Throwable argument fails here with ClassCastException.
        handleCause(p1 as Throwable)
        return Unit
    }

    companion object {
        /**
         * The field name must match _invoked exactly and the field must stay volatile Int.
         */
        private val INVOKED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(
            OnceInvoker::class.java,
            "_invoked"
        )
    }
}
