/*
 * Each method runs one SQL statement on music_collection: reads go through AppDatabase.query with
 * entry mapping each row, and writes use the writable database directly.
 */
package com.obsadex.play.db.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.obsadex.play.db.daobase.AppDatabase
import com.obsadex.play.db.daobase.int
import com.obsadex.play.db.daobase.str
import com.obsadex.play.db.table.MusicCollectionEntity

/** The favourites, keyed by musicId: adding a song again replaces its row. */
class MusicCollectionDao(private val database: AppDatabase) {

    /**
     * A re-added song is stored as a new row by the replace, so it sorts after the songs that were
     * added before it.
     */
    fun getAll() = database.query("SELECT * FROM music_collection ORDER BY rowid", row = ::entry)

    /**
     * Null when the song isn't a favourite.
     */
    fun queryByMusicId(musicId: String) =
        database.query("SELECT * FROM music_collection WHERE musicId = ?", musicId, row = ::entry).firstOrNull()

    /**
     * Matches any title containing the text, e.g. "rain" finds "Rainbow"; the text is bound rather
     * than spliced, but % and _ inside it still act as LIKE wildcards.
     */
    fun searchByTitle(title: String) = database.query(
        "SELECT * FROM music_collection WHERE title LIKE '%' || ? || '%' ORDER BY rowid", title, row = ::entry
    )

    fun insert(entity: MusicCollectionEntity) {
        database.writableDatabase.insertWithOnConflict("music_collection", null, ContentValues().apply {
            put("musicId", entity.musicId)
            put("title", entity.title)
            put("artist", entity.artist)
            put("album", entity.album)
            put("uri", entity.uri)
            put("iconUri", entity.iconUri)
            put("duration", entity.duration)
            put("playCount", entity.playCount)
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun deleteByMusicId(musicId: String) {
        database.writableDatabase.delete("music_collection", "musicId = ?", arrayOf(musicId))
    }

    /**
     * These column names must match the table made in AppDatabase.onCreate, or
     * getColumnIndexOrThrow throws.
     */
    private fun entry(c: Cursor) = MusicCollectionEntity(
        c.str("musicId"), c.str("title"), c.str("artist"), c.str("album"), c.str("uri"), c.str("iconUri"),
        c.int("duration"), c.int("playCount")
    )
}
