/*
 * An iterable of T that also yields a per-index Iterable through at.
 */
package unnamed

interface IndexedFlow<T> : Iterable<T> {
    fun at(index: Int): Iterable<T>
}
