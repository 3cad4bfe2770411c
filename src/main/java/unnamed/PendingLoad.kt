package unnamed

import kotlin.coroutines.Continuation

/**
 * 保存一个收集者索引及其 continuation 的槽位，索引为 -1 表示未占用。
 */
internal class PendingLoad : SlotList<LoadSlot<*>>() {
    var continuation: Continuation<Unit>? = null
    var startIndex = -1L

    /**
     * Claims the slot only when it is free; a slot already holding an index returns false and
     * keeps its index.
     */
    override fun start(owner: LoadSlot<*>): Boolean {
        if (startIndex < 0) {
            startIndex = owner.currentIndex()
            return true
        }
        return false
    }

    /**
     * Resets the slot to free before collecting, so it can be claimed again while the
     * continuations taken for the old index are resumed.
     */
    override fun collect(owner: LoadSlot<*>): Array<Continuation<Unit>?> {
        val copyIndex = startIndex
        startIndex = -1

        continuation = null

        return owner.takeContinuations(copyIndex)
    }
}
