/*
 * Contract for a sink bound to a coroutine context: it dispatches values and matches keys.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal interface ContextAwareSink<R> {
    val context: CoroutineContext
    fun dispatch(value: Any?)
    fun matches(key: Any, value: Any?): Boolean
}
