package unnamed

/**
 * Declaring iterator() as an operator lets any implementation be used directly in a for loop.
 */
interface TypedIterable<T> {
    operator fun iterator(): Iterator<T>
}
