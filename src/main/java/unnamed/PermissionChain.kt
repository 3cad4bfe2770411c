package unnamed

/**
 * Handed to the member-benefits dialog of the start chain. agree claims the benefit and support
 * sends the user's support, each answering the server's result code to callback; onDenied goes on
 * without the benefit.
 */
interface PermissionChain {
    fun agree(callback: (Int) -> Unit, showLoading: Boolean)

    fun support(callback: (Int) -> Unit, showLoading: Boolean)

    /**
     * In the start chain this ends the chain, as a reward does.
     */
    fun onDenied()
}
