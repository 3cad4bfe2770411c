package unnamed

/** A wrapper that hands out the function it wraps, so two wrappers of one function compare equal. */
interface FunctionDelegateProvider {
    /**
     * Two wrappers of one function should return the same instance here.
     */
    val functionDelegate: Function<*>
}
