package unnamed

/**
 * Hands [exception] to the platform implementation in [nh1.a] unless it is this same throwable.
 */
internal fun Throwable.addSuppressedThrowable(exception: Throwable) {
    // A throwable cannot suppress itself; Throwable.addSuppressed rejects that with
    // IllegalArgumentException.
    if (this !== exception)
        nh1.a.a(this, exception)
}
