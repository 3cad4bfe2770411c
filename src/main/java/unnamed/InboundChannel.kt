package unnamed

import java.util.concurrent.CancellationException

public interface InboundChannel<out E> {
    /**
     * The cause may be null when cancelling without a specific reason.
     */
    public fun cancel(cause: CancellationException?)
    public suspend fun receive(): ReceiveOutcome<E>
    public operator fun iterator(): ElementIterator<E>
    public fun pollNext(): Any?
}
