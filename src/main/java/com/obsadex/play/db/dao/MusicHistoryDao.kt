package com.obsadex.play.db.dao

import android.content.ContentValues
import com.obsadex.play.db.daobase.AppDatabase
import snow.player.audio.MusicItem

/** The music history: every played song, as the player held it, with the time it was played. */
class MusicHistoryDao(private val database: AppDatabase) {

    fun insert(item: MusicItem) {
        // insertOrThrow raises SQLException when a NOT NULL column gets null.
        database.writableDatabase.insertOrThrow("music_history", null, ContentValues().apply {
            put("musicId", item.musicId)
            put("title", item.title)
            put("artist", item.artist)
            put("album", item.album)
            put("uri", item.uri)
            put("iconUri", item.iconUri)
            put("duration", item.g())
            put("playCount", item.k())
            // Wall-clock milliseconds at the time of insert, not the time playback started.
            put("insertTime", System.currentTimeMillis())
        })
    }
}
