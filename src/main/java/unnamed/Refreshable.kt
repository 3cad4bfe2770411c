package unnamed

/** A tab that MainActivity asks to load its data again once the start chain has finished. */
interface Refreshable {
    /**
     * Takes no argument and returns nothing; each tab decides what reloading means.
     */
    fun refresh()
}
