/*
 * Runs one favourite through MusicCollectionRepository: insert a built MusicItem, find it by music
 * id and in the full list, delete it by id, then check that both lookups come back empty.
 */
package com.obsadex.play.db

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import snow.player.audio.MusicItem
import unnamed.MusicCollectionRepository

@RunWith(RobolectricTestRunner::class)
class MusicCollectionRepositoryTest {
    @Test
    fun favouriteIsAddedFoundAndRemoved() = runBlocking {
        // Only the id "9" and the title are read back; the other builder values just make a
        // complete item.
        val song = MusicItem.c().i("9").k("城南旧事").d("周一帆").c("").f(8000).a().j(3)
            .l("http://x/9.wav").h("http://x/9.png").b()
        MusicCollectionRepository.insert(song)
        assertEquals("城南旧事", MusicCollectionRepository.queryByMusicId("9")?.title)
        assertEquals(listOf("9"), MusicCollectionRepository.getAllMusic().map { it.musicId })
        MusicCollectionRepository.delete("9")
        assertNull(MusicCollectionRepository.queryByMusicId("9"))
        assertTrue(MusicCollectionRepository.getAllMusic().isEmpty())
    }
}
