/*
 * Opens app_database.db through SQLiteOpenHelper at version 1, creating all seven tables on first
 * open, and hands out one lazily built DAO per table, each holding this helper. Reads in the DAOs
 * go through query, which binds every argument as its string and turns the cursor into a list;
 * writes use writableDatabase directly. getInstance reuses the helper for as long as the
 * application context is the same object.
 */
package com.obsadex.play.db.daobase

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.obsadex.play.db.dao.MusicCollectionDao
import com.obsadex.play.db.dao.MusicHistoryDao
import com.obsadex.play.db.dao.OftenDao
import com.obsadex.play.db.dao.RingHistoryDao
import com.obsadex.play.db.dao.SearchHistoryDao
import com.obsadex.play.db.dao.SheetDao
import com.obsadex.play.db.dao.SheetMusicDao
import unnamed.AppContextHolder

/**
 * The app's database on android.database.sqlite: one table per entity of db.table plus the music
 * history, each reached through its DAO.
 */
class AppDatabase private constructor(val context: Context) :
    SQLiteOpenHelper(context, "app_database.db", null, 1) {

    /**
     * Each DAO is built on its first use and then returned by its accessor every time after.
     */
    private val sheetDao by lazy { SheetDao(this) }
    private val sheetMusicDao by lazy { SheetMusicDao(this) }
    private val searchHistoryDao by lazy { SearchHistoryDao(this) }
    private val ringHistoryDao by lazy { RingHistoryDao(this) }
    private val oftenDao by lazy { OftenDao(this) }
    private val musicCollectionDao by lazy { MusicCollectionDao(this) }
    private val musicHistoryDao by lazy { MusicHistoryDao(this) }

    fun sheetDao() = sheetDao
    fun sheetMusicDao() = sheetMusicDao
    fun searchHistoryDao() = searchHistoryDao
    fun ringHistoryDao() = ringHistoryDao
    fun oftenDao() = oftenDao
    fun musicCollectionDao() = musicCollectionDao
    fun musicHistoryDao() = musicHistoryDao

    /**
     * Runs only when the database file doesn't exist yet; editing these statements does not change
     * the tables of an existing install.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE sheet (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, size INTEGER NOT NULL, createTime INTEGER NOT NULL, updateTime INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE sheet_music (id INTEGER PRIMARY KEY AUTOINCREMENT, sheetId INTEGER NOT NULL, musicId TEXT NOT NULL, createTime INTEGER NOT NULL, ringtoneBean TEXT NOT NULL)")
        db.execSQL("CREATE TABLE search_history (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)")
        db.execSQL("CREATE TABLE ring_history (id INTEGER PRIMARY KEY AUTOINCREMENT, musicId TEXT NOT NULL, title TEXT NOT NULL, artist TEXT NOT NULL, album TEXT NOT NULL, uri TEXT NOT NULL, iconUri TEXT NOT NULL, duration INTEGER NOT NULL, playCount INTEGER NOT NULL, insertTime INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE often (id INTEGER PRIMARY KEY AUTOINCREMENT, musicId TEXT NOT NULL, musicUrl TEXT NOT NULL, musicIconUrl TEXT NOT NULL, musicName TEXT NOT NULL, musicSinger TEXT NOT NULL, audioUrl TEXT NOT NULL, archiveInfo TEXT NOT NULL, album TEXT NOT NULL, updateTime INTEGER NOT NULL, insertTimes TEXT NOT NULL)")
        db.execSQL("CREATE TABLE music_collection (musicId TEXT PRIMARY KEY NOT NULL, title TEXT NOT NULL, artist TEXT NOT NULL, album TEXT NOT NULL, uri TEXT NOT NULL, iconUri TEXT NOT NULL, duration INTEGER NOT NULL, playCount INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE music_history (id INTEGER PRIMARY KEY AUTOINCREMENT, musicId TEXT NOT NULL, title TEXT NOT NULL, artist TEXT NOT NULL, album TEXT NOT NULL, uri TEXT NOT NULL, iconUri TEXT NOT NULL, duration INTEGER NOT NULL, playCount INTEGER NOT NULL, insertTime INTEGER NOT NULL)")
    }

    /**
     * Upgrades do nothing, so a version above 1 would leave the existing tables as they are.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /** Runs [sql] with [args] bound to its `?` placeholders and maps each row with [row]. */
    fun <T> query(sql: String, vararg args: Any, row: (Cursor) -> T): List<T> =
        readableDatabase.rawQuery(sql, args.map { it.toString() }.toTypedArray()).use { cursor ->
            List(cursor.count) { cursor.moveToNext(); row(cursor) }
        }

    companion object {
        /**
         * Lets the unlocked fast path in getInstance see an instance that another thread has
         * published.
         */
        @Volatile
        private var instance: AppDatabase? = null

        /** One database per application context (a new application, as in each test, opens its own). */
        fun getInstance(): AppDatabase {
            val context = AppContextHolder.context
            // Fast path without locking; a stored helper tied to a different context is skipped.
            instance?.takeIf { it.context === context }?.let { return it }
            return synchronized(this) {
                // Checked again inside the lock so two threads that both miss the fast path build
                // only one helper. When the context changes from A to B, the first call under B
                // builds a new helper and replaces the stored one; the old one is not closed here.
                instance?.takeIf { it.context === context } ?: AppDatabase(context).also { instance = it }
            }
        }
    }
}

/**
 * Each helper throws IllegalArgumentException if the column is absent, e.g. int("id") on a
 * COUNT(*) cursor; the text columns are all NOT NULL, so str gets a value for rows these tables
 * store.
 */
fun Cursor.str(column: String): String = getString(getColumnIndexOrThrow(column))
fun Cursor.int(column: String): Int = getInt(getColumnIndexOrThrow(column))
fun Cursor.long(column: String): Long = getLong(getColumnIndexOrThrow(column))
