/*
 * Keeps search terms in search_history, where the autoincrement id records the order of insertion.
 */
package com.obsadex.play.db.dao

import android.content.ContentValues
import android.database.Cursor
import com.obsadex.play.db.daobase.AppDatabase
import com.obsadex.play.db.daobase.int
import com.obsadex.play.db.daobase.str
import com.obsadex.play.db.table.SearchHistoryEntity

/** Newest first; the last entry is the oldest. */
class SearchHistoryDao(private val database: AppDatabase) {

    fun queryAll() = database.query("SELECT * FROM search_history ORDER BY id DESC", row = ::entry)

    /**
     * Null when the term was never stored; insert does not reject a duplicate name.
     */
    fun queryByName(name: String) =
        database.query("SELECT * FROM search_history WHERE name = ? LIMIT 1", name, row = ::entry).firstOrNull()

    /**
     * The smallest id is the oldest entry; null on an empty table.
     */
    fun queryLast() = database.query("SELECT * FROM search_history ORDER BY id LIMIT 1", row = ::entry).firstOrNull()

    /**
     * COUNT returns one row even when the table is empty, so first() always finds it.
     */
    fun queryCount() = database.query("SELECT COUNT(*) FROM search_history") { it.getInt(0) }.first()

    fun insert(entity: SearchHistoryEntity) {
        database.writableDatabase.insertOrThrow("search_history", null, ContentValues().apply { put("name", entity.name) })
    }

    fun delete(id: Int) {
        database.writableDatabase.delete("search_history", "id = ?", arrayOf(id.toString()))
    }

    /**
     * A null where-clause deletes every row.
     */
    fun deleteAll() {
        database.writableDatabase.delete("search_history", null, null)
    }

    private fun entry(c: Cursor) = SearchHistoryEntity(c.str("name"), c.int("id"))
}
