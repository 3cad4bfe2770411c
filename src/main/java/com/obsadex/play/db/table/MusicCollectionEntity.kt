package com.obsadex.play.db.table

/** A favourite song, one per musicId; isSelect and isEditMode are list state only, never stored. */
data class MusicCollectionEntity(
    val musicId: String,
    val title: String,
    val artist: String,
    val album: String,
    val uri: String,
    val iconUri: String,
    val duration: Int,
    val playCount: Int,
) {
    /**
     * Declared in the body rather than the constructor, so equals, hashCode and copy ignore it.
     */
    var isSelect = false
    var isEditMode = false
}
