package unnamed

/**
 * Whether the app is on its way out; a dialog that would open a further step closes its screen
 * instead. The screen that ends the app sets it.
 */
object AppStateHelper {
    /**
     * Volatile so a write from the finishing screen is seen on any thread at once.
     */
    @Volatile
    var appFinishing = false

    fun isAppFinishing(): Boolean = appFinishing
}
