package unnamed

/**
 * 检查 [FeedbackException] 的 owner 是否为 [token]
 * 如果不是，重新抛出该 [FeedbackException]
 */
internal inline fun FeedbackException.rethrowMismatchedFeedbackException(token: FeedbackToken<*>) {
    // Uses reference identity, so only an exception raised for this exact token is left for the
    // caller to handle.
    if (owner !== token) {
        throw this
    }
}
