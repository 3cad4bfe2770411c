package unnamed

/** A page that reloads its content when the start chain is over. */
interface Refreshable {
    fun refresh()
}
