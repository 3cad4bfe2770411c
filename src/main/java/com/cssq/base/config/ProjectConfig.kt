package com.cssq.base.config

/**
 * Held only in memory, so it is false again at every process start.
 */
object ProjectConfig {
    /** When true, the lists leave out their feed-ad rows. */
    var removeAdFeed: Boolean = false
}
