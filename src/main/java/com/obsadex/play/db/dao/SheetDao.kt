/*
 * Keeps rows of the sheet table, each a name with a size and two timestamps; values feeds insert
 * and update, and sheet maps rows back into entities.
 */
package com.obsadex.play.db.dao

import android.content.ContentValues
import android.database.Cursor
import com.obsadex.play.db.daobase.AppDatabase
import com.obsadex.play.db.daobase.int
import com.obsadex.play.db.daobase.long
import com.obsadex.play.db.daobase.str
import com.obsadex.play.db.table.SheetEntity

class SheetDao(private val database: AppDatabase) {

    /**
     * Ordered by id, which is creation order.
     */
    fun queryAll() = database.query("SELECT * FROM sheet ORDER BY id", row = ::sheet)

    /**
     * Returns a list because names aren't unique in the table; an empty list means no sheet has
     * this name.
     */
    fun queryByName(name: String) = database.query("SELECT * FROM sheet WHERE name = ?", name, row = ::sheet)

    /**
     * At most one row, since id is the primary key; the Int is bound as its text.
     */
    fun queryById(id: Int) = database.query("SELECT * FROM sheet WHERE id = ?", id, row = ::sheet)

    /**
     * id is not in values, so SQLite assigns the next one.
     */
    fun insert(entity: SheetEntity) {
        database.writableDatabase.insertOrThrow("sheet", null, values(entity))
    }

    fun update(entity: SheetEntity) {
        // size and updateTime are written as given; nothing here recounts the sheet's rows in
        // sheet_music.
        database.writableDatabase.update("sheet", values(entity), "id = ?", arrayOf(entity.id.toString()))
    }

    fun delete(entity: SheetEntity) {
        database.writableDatabase.delete("sheet", "id = ?", arrayOf(entity.id.toString()))
    }

    private fun values(entity: SheetEntity) = ContentValues().apply {
        put("name", entity.name)
        put("size", entity.size)
        put("createTime", entity.createTime)
        put("updateTime", entity.updateTime)
    }

    private fun sheet(c: Cursor) =
        SheetEntity(c.int("id"), c.str("name"), c.int("size"), c.long("createTime"), c.long("updateTime"))
}
