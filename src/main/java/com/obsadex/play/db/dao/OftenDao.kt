/*
 * Keeps OftenEntity rows in the often table; values builds the column map that insert and update
 * share, and entry maps a row back into an entity.
 */
package com.obsadex.play.db.dao

import android.content.ContentValues
import android.database.Cursor
import com.obsadex.play.db.daobase.AppDatabase
import com.obsadex.play.db.daobase.int
import com.obsadex.play.db.daobase.long
import com.obsadex.play.db.daobase.str
import com.obsadex.play.db.table.OftenEntity

class OftenDao(private val database: AppDatabase) {

    /**
     * Ordered by the autoincrement id, so the oldest insert comes first.
     */
    fun getAll() = database.query("SELECT * FROM often ORDER BY id", row = ::entry)

    /**
     * Returns a list because musicId isn't unique in this table; the list is empty when nothing
     * matches.
     */
    fun queryByMusicId(musicId: String) = database.query("SELECT * FROM often WHERE musicId = ?", musicId, row = ::entry)

    /**
     * id isn't among the values, so SQLite assigns a new one and the entity's own id is not used.
     */
    fun insert(entity: OftenEntity) {
        database.writableDatabase.insertOrThrow("often", null, values(entity))
    }

    /**
     * update and delete find the row by entity.id, so the entity must carry the id of a stored
     * row; if none matches, nothing changes.
     */
    fun update(entity: OftenEntity) {
        database.writableDatabase.update("often", values(entity), "id = ?", arrayOf(entity.id.toString()))
    }

    fun delete(entity: OftenEntity) {
        database.writableDatabase.delete("often", "id = ?", arrayOf(entity.id.toString()))
    }

    private fun values(entity: OftenEntity) = ContentValues().apply {
        put("musicId", entity.musicId)
        put("musicUrl", entity.musicUrl)
        put("musicIconUrl", entity.musicIconUrl)
        put("musicName", entity.musicName)
        put("musicSinger", entity.musicSinger)
        put("audioUrl", entity.audioUrl)
        put("archiveInfo", entity.archiveInfo)
        put("album", entity.album)
        put("updateTime", entity.updateTime)
        // Stored in a TEXT column and read back with str.
        put("insertTimes", entity.insertTimes)
    }

    /**
     * Arguments follow OftenEntity's constructor order, with id last.
     */
    private fun entry(c: Cursor) = OftenEntity(
        c.str("musicId"), c.str("musicUrl"), c.str("musicIconUrl"), c.str("musicName"), c.str("musicSinger"),
        c.str("audioUrl"), c.str("archiveInfo"), c.str("album"), c.long("updateTime"), c.str("insertTimes"), c.int("id")
    )
}
