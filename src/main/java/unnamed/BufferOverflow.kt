package unnamed

/**
 * What to do when a buffer has no room for a new element.
 */
enum class BufferOverflow {

    SUSPEND,

    DROP_OLDEST,

    DROP_LATEST
}
