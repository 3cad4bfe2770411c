package com.obsadex.play.db.table

/**
 * A played song with the times it was played (insertTimes: comma-separated epoch millis).
 * audioUrl and archiveInfo take the places that the app's older song shape names so; callers
 * pass "" for both.
 */
data class OftenEntity(
    val musicId: String,
    val musicUrl: String,
    val musicIconUrl: String,
    val musicName: String,
    val musicSinger: String,
    val audioUrl: String,
    val archiveInfo: String,
    val album: String,
    var updateTime: Long,
    var insertTimes: String,
    val id: Int = 0,
)
