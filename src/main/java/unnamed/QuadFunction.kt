package unnamed

/**
 * Four-argument function type. As a fun interface it accepts a lambda.
 */
fun interface QuadFunction<in P1, in P2, in P3, in P4, out R> : FunctionDelegate<R> {
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
