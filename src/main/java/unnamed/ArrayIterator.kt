/*
 * Iterates an array from first to last element.
 */
package unnamed

internal class ArrayIterator<T>(
    private val array: Array<T>,
) : Iterator<T> {

    private var index: Int = 0

    override fun hasNext(): Boolean = index < array.size

    override fun next(): T {
        val result = try {
            array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the increment so a failed next leaves the position unchanged.
            index--
            throw NoSuchElementException(e.message)
        }
        return result
    }
}
