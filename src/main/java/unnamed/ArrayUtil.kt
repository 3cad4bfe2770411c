package unnamed

/**
 * A shallow copy: the records themselves stay shared with the source list.
 */
object ArrayUtil {
    /** A copy of the stored records in their stored order, so later changes to the source do not reach the shown list. */
    fun <T> toDisplayList(list: List<T>): List<T> = ArrayList(list)
}
