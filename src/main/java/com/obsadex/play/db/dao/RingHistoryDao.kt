/*
 * Keeps played ringtones in ring_history, ordered by insertTime with id breaking ties. getCount,
 * getEarliest and delete(id) together let a caller drop the oldest row.
 */
package com.obsadex.play.db.dao

import android.content.ContentValues
import android.database.Cursor
import com.obsadex.play.db.daobase.AppDatabase
import com.obsadex.play.db.daobase.int
import com.obsadex.play.db.daobase.long
import com.obsadex.play.db.daobase.str
import com.obsadex.play.db.table.RingHistoryEntity

/** Most recently played first. */
class RingHistoryDao(private val database: AppDatabase) {

    /**
     * Rows with equal insertTime list the later id first, e.g. ids 4 and 7 both at time 1000 come
     * out as 7, then 4.
     */
    fun getAll() = database.query("SELECT * FROM ring_history ORDER BY insertTime DESC, id DESC", row = ::entry)

    fun searchByTitle(title: String) = database.query(
        "SELECT * FROM ring_history WHERE title LIKE '%' || ? || '%' ORDER BY insertTime DESC, id DESC", title, row = ::entry
    )

    /**
     * Exact match; when several rows share a title, LIMIT 1 without ORDER BY returns any one of
     * them.
     */
    fun getByTitle(title: String) =
        database.query("SELECT * FROM ring_history WHERE title = ? LIMIT 1", title, row = ::entry).firstOrNull()

    /**
     * COUNT always yields one row, even on an empty table, so first() always finds it.
     */
    fun getCount() = database.query("SELECT COUNT(*) FROM ring_history") { it.getInt(0) }.first()

    /**
     * Ascending order, the reverse of getAll; null when the table is empty.
     */
    fun getEarliest() =
        database.query("SELECT * FROM ring_history ORDER BY insertTime, id LIMIT 1", row = ::entry).firstOrNull()

    /**
     * SQLite assigns the id; entity.id is not written.
     */
    fun insert(entity: RingHistoryEntity) {
        database.writableDatabase.insertOrThrow("ring_history", null, ContentValues().apply {
            put("musicId", entity.musicId)
            put("title", entity.title)
            put("artist", entity.artist)
            put("album", entity.album)
            put("uri", entity.uri)
            put("iconUri", entity.iconUri)
            put("duration", entity.duration)
            put("playCount", entity.playCount)
            put("insertTime", entity.insertTime)
        })
    }

    fun delete(id: Int) {
        database.writableDatabase.delete("ring_history", "id = ?", arrayOf(id.toString()))
    }

    private fun entry(c: Cursor) = RingHistoryEntity(
        c.str("musicId"), c.str("title"), c.str("artist"), c.str("album"), c.str("uri"), c.str("iconUri"),
        c.int("duration"), c.int("playCount"), c.int("id"), c.long("insertTime")
    )
}
