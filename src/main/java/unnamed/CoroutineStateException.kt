/*
 * A subtype of IllegalStateException carrying only a message, so existing IllegalStateException
 * catch blocks also catch it.
 */
package unnamed

public class CoroutineStateException(message: String) : IllegalStateException(message)
