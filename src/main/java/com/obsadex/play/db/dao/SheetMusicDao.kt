/*
 * Links songs to sheets in sheet_music: each row holds a sheetId, a musicId copied from the bean
 * for lookups, a createTime, and the whole bean as Gson JSON, which music decodes back.
 */
package com.obsadex.play.db.dao

import android.content.ContentValues
import android.database.Cursor
import com.google.gson.Gson
import com.obsadex.play.db.daobase.AppDatabase
import com.obsadex.play.db.daobase.int
import com.obsadex.play.db.daobase.long
import com.obsadex.play.db.daobase.str
import com.obsadex.play.db.table.SheetMusicEntity
import com.obsadex.play.ui.home.viewmodel.RingtoneBean

/** The song of each row is stored as the JSON of its RingtoneBean, beside its id. */
class SheetMusicDao(private val database: AppDatabase) {
    private val gson = Gson()

    /**
     * Lets a caller see whether a song is already in a sheet, since insert adds duplicates without
     * complaint.
     */
    fun queryBySheetIdAndMusicId(sheetId: Int, musicId: String) = database.query(
        "SELECT * FROM sheet_music WHERE sheetId = ? AND musicId = ?", sheetId, musicId, row = ::music
    )

    /**
     * In the order the songs were added to the sheet.
     */
    fun queryBySheetId(sheetId: Int) =
        database.query("SELECT * FROM sheet_music WHERE sheetId = ? ORDER BY id", sheetId, row = ::music)

    fun insert(entity: SheetMusicEntity) {
        database.writableDatabase.insertOrThrow("sheet_music", null, ContentValues().apply {
            put("sheetId", entity.sheetId)
            // musicId is taken from the bean's id, so lookups by musicId must use that same id.
            put("musicId", entity.ringtoneBean.id)
            put("createTime", entity.createTime)
            put("ringtoneBean", gson.toJson(entity.ringtoneBean))
        })
    }

    fun delete(entity: SheetMusicEntity) {
        database.writableDatabase.delete("sheet_music", "id = ?", arrayOf(entity.id.toString()))
    }

    /**
     * ringtoneBean is set after construction from the stored JSON; Gson throws if a row's JSON
     * can't be parsed.
     */
    private fun music(c: Cursor) = SheetMusicEntity(c.int("id"), c.int("sheetId"), c.long("createTime")).apply {
        ringtoneBean = gson.fromJson(c.str("ringtoneBean"), RingtoneBean::class.java)
    }
}
