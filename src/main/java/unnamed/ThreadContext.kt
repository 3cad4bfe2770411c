package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Fold step that counts thread context elements. With elements A and B, folding from 0 yields 0,
 * then A, then 2.
 */
internal object ThreadCountAccumulator : (Any?, CoroutineContext.Element) -> Any? {

    override fun invoke(count: Any?, element: CoroutineContext.Element): Any? {

       return if (element is ThreadContextElement<*>) {
            val i = count as? Int ?: 1
            // A count of 0 becomes the first element itself, so exactly one element is carried as
            // that element rather than as a number.
            if (i != 0) i + 1 else element
        } else count
    }
}

internal fun threadContextCount(context: CoroutineContext) =
    context.fold(0, countAccumulator)!!


/**
 * A null oldState is computed from context. 0 means there is nothing to update, an Int means
 * several elements, and anything else is the lone element.
 */
internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    var oldState1 = oldState
    if (oldState1 == null) oldState1 = threadContextCount(context)

    if (oldState1 === 0) return noThreadElements

    if (oldState1 is Int) {
       // Every element's previous value is appended to ThreadState so restore can undo each one.
       return context.fold(ThreadState(context, oldState1), updateThreadState)
    } else {
        return (oldState1 as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}

@JvmField
internal val noThreadElements = Symbol("NO_THREAD_ELEMENTS")

/**
 * oldState must be the value updateThreadContext returned for this same context.
 */
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === noThreadElements) return

    if (oldState is ThreadState) {
        oldState.restore(context)
    }else {
        // Lone-element case: the first ThreadContextElement in context is the one whose state was
        // saved.
        val threadElement = context.fold(null as ThreadContextElement<Any?>?, findThreadElement) as ThreadContextElement<Any?>
        threadElement.restoreThreadContext(context,oldState)
    }
}



private val countAccumulator = ThreadCountAccumulator
private val findThreadElement = FindThreadElementFolder
private val updateThreadState:(ThreadState,CoroutineContext.Element) -> ThreadState = UpdateThreadStateFolder

private object FindThreadElementFolder : (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? {

    override fun invoke(found: ThreadContextElement<*>?, element: CoroutineContext.Element): ThreadContextElement<*>? {
        return found ?: if (element is ThreadContextElement<*>) element else null
    }
}

private object UpdateThreadStateFolder : (ThreadState, CoroutineContext.Element) -> ThreadState {

    override fun invoke(state: ThreadState, element: CoroutineContext.Element): ThreadState {
        return state.apply {
            if (element is ThreadContextElement<*>) {
                val threadElement = element as ThreadContextElement<Any?>
                append(threadElement, threadElement.updateThreadContext(context))
            }
        }
    }
}
