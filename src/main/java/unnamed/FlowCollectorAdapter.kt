package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Bridges a ValueSink to FlowCollector, forwarding each emitted value unchanged.
 */
class FlowCollectorAdapter<T>(private val delegate: ValueSink<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        this.delegate.emitValue(value)
    }
}
