/*
 * Declares a single-step operation, next, taking nothing and returning nothing.
 */
package unnamed

interface Advanceable {
    fun next()
}
