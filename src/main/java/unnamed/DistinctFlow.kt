package unnamed

internal class DistinctFlowImpl<T>(
    private val upstream: Flow<T>,
    @JvmField val keySelector: Function1<T, Any?>,
    @JvmField val areEquivalent: Function2<Any?, Any?, Boolean>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // A sentinel instead of null, because null is a valid key.
        var previousKey: Any? = FlowMarkers.UNSET // Seen marker (can be null)
        upstream.collect { value ->
            val key = keySelector(value)
            // Only the last emitted key is compared, so keys A, B, A emit all three; suppressed
            // values never replace it.
            val correct = previousKey === FlowMarkers.UNSET || // First element is always OK
                    !areEquivalent(previousKey, key) // And then compare with previous
            if (correct) {
                previousKey = key // Remember the key
                collector.emit(value)
            }
        }
    }
}
