package com.obsadex.play.db.table

/** One played song of the history; isSelect and editMode are list state only, never stored. */
data class RingHistoryEntity(
    val musicId: String,
    val title: String,
    val artist: String,
    val album: String,
    val uri: String,
    val iconUri: String,
    val duration: Int,
    val playCount: Int,
    val id: Int = 0,
    var insertTime: Long = 0,
) {
    /**
     * Declared in the body, so equals, hashCode and copy leave both of these flags out.
     */
    var isSelect = false
    var editMode = false
}
