/*
 * Checks SheetRepository's sheet rules. createSheet reports a result code through its callback,
 * and it refuses a taken name and a sixteenth sheet. A song added to a sheet is stored once,
 * counted in the sheet's size and can be removed.
 */
package com.obsadex.play.db

import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.SheetRepository

@RunWith(RobolectricTestRunner::class)
class SheetRepositoryTest {
    /**
     * Collects the code passed to the createSheet callback. If the callback has not run when the
     * suspend call returns, Int.MIN_VALUE stays and fails any code assertion.
     */
    private suspend fun create(name: String): Int {
        var code = Int.MIN_VALUE
        SheetRepository.createSheet(name) { code = it }
        return code
    }

    @Test
    fun takenNameIsRefused() = runBlocking {
        assertEquals(0, create("跑步"))
        // A taken name gives -2, and the list still holds a single sheet.
        assertEquals(-2, create("跑步"))
        assertEquals(listOf("跑步"), SheetRepository.getAllSheets().map { it.name })
    }

    @Test
    fun sixteenthSheetIsRefused() = runBlocking {
        repeat(15) { assertEquals(0, create("sheet $it")) }
        // With fifteen sheets, another create returns -1 and the count stays at 15.
        assertEquals(-1, create("sheet 15"))
        assertEquals(15, SheetRepository.getAllSheets().size)
    }

    @Test
    fun songGoesIntoSheetOnceAndSizeFollows() = runBlocking {
        create("睡前")
        val sheetId = SheetRepository.getAllSheets().single().id
        val song = RingtoneBean("7", "http://x/7.wav", "http://x/7.png", "夏夜的海", "苏小满", "5000", "12", "")
        assertTrue(SheetRepository.addToSheet(sheetId, song))
        // Adding the same song to the same sheet a second time returns false and leaves the size
        // at 1.
        assertFalse(SheetRepository.addToSheet(sheetId, song))
        assertEquals(1, SheetRepository.getAllSheets().single().size)
        val music = SheetRepository.getSheetMusic(sheetId).single()
        // The stored row gives back a RingtoneBean equal to the one added, so every field survives
        // the round trip.
        assertEquals(song, music.ringtoneBean)
        SheetRepository.deleteSheetMusic(music)
        assertEquals(0, SheetRepository.getAllSheets().single().size)
        assertTrue(SheetRepository.getSheetMusic(sheetId).isEmpty())
    }
}
