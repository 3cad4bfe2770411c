package unnamed

object PairFactory {
    /**
     * JvmStatic lets Java callers write PairFactory.of(a, b) without going through INSTANCE.
     */
    @JvmStatic
    fun<A, B> of(first: A, second: B) : ValuePair<A, B> {
        return ValuePair(first, second)
    }
}
