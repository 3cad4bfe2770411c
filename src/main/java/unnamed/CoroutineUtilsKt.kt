package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

suspend fun <R> runUndispatched(
    block: suspend CoroutineScope.() -> R
): R = suspendCoroutineUninterceptedOrReturn { cc ->
    val coroutine = UndispatchedCoroutine(cc.context, cc)
    val result = CoroutineStarter.startUndispatched(coroutine, coroutine, block)
    // Either the block's value or the suspension marker.
    result
}
