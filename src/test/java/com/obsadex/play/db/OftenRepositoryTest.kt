/*
 * Checks how OftenRepository.loadOftenList picks often-played songs from the comma-separated play
 * times kept in each OftenEntity. Rows are written straight through the often DAO, and then the
 * list is loaded. Only plays from the last seven days count, and loading also rewrites each row
 * without its older times.
 */
package com.obsadex.play.db

import com.obsadex.play.db.daobase.AppDatabase
import com.obsadex.play.db.table.OftenEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.OftenRepository

@RunWith(RobolectricTestRunner::class)
class OftenRepositoryTest {
    private val day = 24 * 60 * 60 * 1000L

    private fun song(musicId: String, vararg daysAgo: Int): OftenEntity {
        val now = System.currentTimeMillis()
        // Each play time is now minus that many whole days, joined with commas; days 1 and 3 give
        // "now-86400000,now-259200000".
        return OftenEntity(musicId, "", "", "song $musicId", "", "", "", "", now, daysAgo.joinToString(",") { "${now - it * day}" })
    }

    @Test
    fun countsOnlyPlaysWithinTheWeek() = runBlocking {
        val dao = AppDatabase.getInstance().oftenDao()
        dao.insert(song("thrice", 1, 3, 6))
        // Of four plays, only those 2 and 5 days ago fall in the week. Two recent plays do not
        // list a song, while three do.
        dao.insert(song("twiceThisWeek", 8, 9, 2, 5))
        assertEquals(listOf("thrice"), OftenRepository.loadOftenList().map { it.musicId })
    }

    @Test
    fun dropsPlaysOlderThanTheWeekFromTheStoredTimes() = runBlocking {
        val dao = AppDatabase.getInstance().oftenDao()
        dao.insert(song("lapsed", 9, 8, 1))
        dao.insert(song("gone", 10))
        OftenRepository.loadOftenList()
        // Of the plays 9, 8 and 1 days ago, only the one-day play stays in insertTimes after
        // loading.
        assertEquals(1, dao.queryByMusicId("lapsed")[0].insertTimes.split(",").size)
        // A row whose plays are all old keeps an empty time string; it is not deleted, since
        // queryByMusicId still returns it.
        assertEquals("", dao.queryByMusicId("gone")[0].insertTimes)
        assertEquals(emptyList<String>(), OftenRepository.loadOftenList().map { it.musicId })
    }
}
