/*
 * A coroutine context element that can snapshot itself and build a context from another element.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

interface Snapshotable<S> : ThreadContextElement<S> {
    fun snapshot(): Snapshotable<S>

    fun createSubscription(element: CoroutineContext.Element): CoroutineContext
}
