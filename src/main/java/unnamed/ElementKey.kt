/*
 * Coroutine context key that collapses a chain of base keys down to the root key, matches either
 * itself or that root, and casts elements through the supplied safeCast.
 */
package unnamed

import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

abstract class ElementKey<B : Element, E: B>(
    baseKey: Key<B>,
    private val safeCast: (element: Element) -> E?
) : Key<E> {
    private val baseKey: Key<*> = if (baseKey is ElementKey<*, *>) baseKey.baseKey else baseKey

    fun matchesKey(key: Key<*>) = key === this || baseKey === key

    @Suppress("UNCHECKED_CAST")
    fun castElement(element: Element): E? = safeCast(element)
}
