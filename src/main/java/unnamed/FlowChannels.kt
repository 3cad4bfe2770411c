package unnamed

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits every element of [channel]. When [consume] is true the channel is cancelled
 * afterwards, with the failure cause if collecting threw.
 */
private suspend fun <T> FlowCollector<T>.emitAllImpl(
    channel: ReceiveChannel<T>,
    consume: Boolean,
) {
    // Throws at once if the collector is already cancelled, before anything is received.
    ensureActive()
    var cause: Throwable? = null
    try {
        for (value in channel) { emit(value) }
    } catch (e: Throwable) {
        cause = e
        throw e
    } finally {
        if (consume) channel.cancelConsumed(cause)
    }
}

/**
 * Emits all elements of [channel] and consumes it.
 */
internal suspend fun <T> FlowCollector<T>.emitAllSuspend(
    channel: ReceiveChannel<T>) = emitAllImpl(channel, true)
