package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Channel flow that runs [block] in the producer scope.
 */
internal open class ChannelFlowBlock<T>(
    private val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    /**
     * Throws on any attempt to rebuild this flow with a new context, capacity or overflow.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        throw AbstractMethodError()

    /**
     * Every collection runs block again in the collector's producer scope.
     */
    override suspend fun collectTo(scope: ProducerScope<T>) = block(scope)
    override fun toString(): String = "block[$block] -> ${super.toString()}"
}
