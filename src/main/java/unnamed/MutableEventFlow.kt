/*
 * Describes a shared flow that callers can also push values into, suspending or not, and can
 * reset.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface MutableEventFlow<T> : SharedFlow<T>, FlowCollector<T> {

    fun tryEmit(value: T): Boolean

    override suspend fun emit(value: T)

    val subscriptionCount: StateFlow<Int>

    fun reset()
}
