package unnamed

/**
 * Joins Channel and CoroutineScope; declares no members of its own.
 */
public interface MutableChannel<E> : CoroutineScope, Channel<E>
