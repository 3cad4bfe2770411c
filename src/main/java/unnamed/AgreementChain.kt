package unnamed

/**
 * Handed to an agreement dialog; the dialog calls [proceed] once the user has agreed, and the
 * chain runs [action] and goes on with the start.
 */
interface AgreementChain {
    /**
     * The action passed here is run by the chain, not by the dialog.
     */
    fun proceed(action: () -> Unit)
}
