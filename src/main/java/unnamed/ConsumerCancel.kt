package unnamed

import java.util.concurrent.CancellationException

internal fun cancelConsumer(channel: ReceiveChannel<*>, cause: Throwable?) {
    val cancel = if (cause != null) {
        // A CancellationException cause passes through unchanged; any other failure is wrapped. A
        // null cause cancels with null.
        cause as? CancellationException
                ?: createCancellationException("Channel was consumed, consumer had failed", cause)
    } else null
    channel.cancel(cancel)
}
