package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.StateFlow

internal class MutableCounterFlow(value: Int) :
    AbstractStateFlow<Int>(1, Int.MAX_VALUE, BufferOverflow.DROP_OLDEST), StateFlow<Int> {
    init {
        setState(value)
    }

    override val value: Int
        get() = synchronized(this) { getState() as Int }

    /**
     * The read and the write share one lock, so concurrent deltas are never lost.
     */
    fun addDelta(delta: Int): Boolean =
        synchronized(this) {
            setState((getState() as Int) + delta)
        }

}
