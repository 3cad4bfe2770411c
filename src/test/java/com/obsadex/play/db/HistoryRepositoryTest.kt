/*
 * Checks the two history repositories through their public suspend calls under Robolectric, each
 * awaited with runBlocking and then read back with getAll. Search words are kept without
 * duplicates, newest first, capped at ten and clearable. Ring history replaces an entry that has
 * the same title and keeps two hundred rows.
 */
package com.obsadex.play.db

import com.obsadex.play.db.table.RingHistoryEntity
import com.obsadex.play.db.table.SearchHistoryEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.RingHistoryRepository
import unnamed.SearchHistoryRepository

@RunWith(RobolectricTestRunner::class)
class HistoryRepositoryTest {
    /**
     * Builds a ring history row in which only the id and the title vary; the URL carries the id,
     * and every other field is fixed.
     */
    private fun played(musicId: String, title: String) =
        RingHistoryEntity(musicId, title, "林夏", "", "http://x/$musicId.wav", "", 6000, 0)

    @Test
    fun searchHistoryKeepsNoDuplicates() = runBlocking {
        listOf("晚风", "城南", "晚风").forEach { SearchHistoryRepository.insert(SearchHistoryEntity(it)) }
        // The repeated word appears once and in front. With newest first, skipping the second 晚风
        // would have put 城南 ahead, so the later insert replaces the earlier row.
        assertEquals(listOf("晚风", "城南"), SearchHistoryRepository.getAll().map { it.name })
    }

    @Test
    fun searchHistoryKeepsTheTenNewestAndClears() = runBlocking {
        (1..11).forEach { SearchHistoryRepository.insert(SearchHistoryEntity("word $it")) }
        // Eleven inserts leave words 11 down to 2, newest first; word 1, the oldest, is dropped to
        // keep ten.
        assertEquals((11 downTo 2).map { "word $it" }, SearchHistoryRepository.getAll().map { it.name })
        SearchHistoryRepository.clearAll()
        assertTrue(SearchHistoryRepository.getAll().isEmpty())
    }

    @Test
    fun ringHistoryReplacesTheEntryWithTheSameTitle() = runBlocking {
        RingHistoryRepository.insert(played("1", "晚风里的信"))
        RingHistoryRepository.insert(played("2", "城南旧事"))
        RingHistoryRepository.insert(played("3", "晚风里的信"))
        // The third insert shares its title with the first, so the row with id 1 is gone and id 3
        // leads, ahead of 2.
        assertEquals(listOf("3", "2"), RingHistoryRepository.getAll().map { it.musicId })
    }

    @Test
    fun ringHistoryKeepsTwoHundred() = runBlocking {
        (0..200).forEach { RingHistoryRepository.insert(played("$it", "song $it")) }
        val titles = RingHistoryRepository.getAll().map { it.title }
        // Inserting 0..200 makes 201 rows and leaves 200; the one dropped is song 0, the oldest.
        assertEquals(200, titles.size)
        assertTrue("song 0" !in titles && "song 200" in titles)
    }
}
