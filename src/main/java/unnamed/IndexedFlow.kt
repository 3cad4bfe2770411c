package unnamed

interface IndexedFlow<T> : TypedIterable<T> {
    /**
     * Returns the iterable for the given index.
     */
    fun at(index: Int): TypedIterable<T>
}
