package unnamed

/**
 * A fun interface, so a lambda can be passed as the callback.
 */
fun interface ResultCallback {
    fun onResult(result: ResultData)
}
