package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

/**
 * Creates a handler that calls [onUndeliveredElement] for [element] when invoked.
 * Exceptions thrown by the callback are reported using [handleCoroutineException].
 */
internal fun <E> handleUndeliveredElement(onUndeliveredElement: (E) -> Unit, element: E, context: CoroutineContext): (Throwable) -> Unit = {
    callUndeliveredElement(onUndeliveredElement, element, context)
}

/**
 * Calls [onUndeliveredElement] callback and
 * reports exceptions thrown by it using standard unhandled exception mechanism using [handleCoroutineException].
 */
@OptIn(InternalCoroutinesApi::class)
internal fun <E> callUndeliveredElement(onUndeliveredElement: (E) -> Unit, element: E, context: CoroutineContext) {
    // A null result means the callback returned normally; only a thrown exception is reported to
    // the context.
    callUndeliveredElementCatchingException(onUndeliveredElement, element, null)?.let {
        handleCoroutineException(context, it)
    }
}

/**
 * Calls [onUndeliveredElement] and catches or adds to an [undeliveredElementException]
 * any exception thrown by the handler and returns the corresponding [UndeliveredElementException] or null
 * if there was no exception.
 * If [undeliveredElementException] is not null, then this instance is reused if possible,
 * otherwise a new instance is created.
 */
internal fun <E> callUndeliveredElementCatchingException(
    onUndeliveredElement: (E) -> Unit,
    element: E,
    undeliveredElementException: UndeliveredElementException? = null
): UndeliveredElementException? {
    try {
        onUndeliveredElement(element)
    } catch (ex: Throwable) {
        // If the callback rethrows the very exception already wrapped, a fresh wrapper is returned
        // rather than adding it as suppressed to the wrapper holding it as cause.
        if (undeliveredElementException == null || undeliveredElementException.cause === ex)
            return UndeliveredElementException("Exception in undelivered element handler for $element", ex)
        else
            undeliveredElementException.addSuppressed(ex)
    }
    // Null when the callback succeeded and none was passed in; otherwise the passed instance,
    // possibly with one more suppressed exception.
    return undeliveredElementException
}
