/*
 * Robolectric tests that put songs into the app's database through the repositories or the
 * often-played DAO, open a list screen, and check what it shows. titles() lets the main looper
 * run, lays out the list, and reads the name text of each row view that was created. The edit-mode
 * tests click the edit button and a row, then check both the repository and the adapter's data.
 * Every check is passed to awaitCondition, and the test asserts its Boolean result.
 */
package com.obsadex.play.ui.mymusic

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obsadex.play.awaitCondition
import com.obsadex.play.db.daobase.AppDatabase
import com.obsadex.play.db.table.MusicCollectionEntity
import com.obsadex.play.db.table.OftenEntity
import com.obsadex.play.db.table.RingHistoryEntity
import com.obsadex.play.ui.mymusic.activity.LoveActivity
import com.obsadex.play.ui.mymusic.activity.OftenActivity
import com.obsadex.play.ui.mymusic.activity.RecentlyActivity
import com.obsadex.play.ui.mine.activity.CollectionPlayListActivity
import com.obsadex.play.ui.mine.activity.RecentlyPlayListActivity
import com.obsadex.play.withSettings
import com.chad.library.adapter.base.BaseQuickAdapter
import android.view.View
import com.whcy.musicfree.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.MusicCollectionRepository
import unnamed.RingHistoryRepository
import java.time.Duration

/** The favourites, history and often-played screens list what the database holds. */
@RunWith(RobolectricTestRunner::class)
class MusicListScreensTest {
    private fun titles(activity: android.app.Activity): List<String> {
        // Idling for a second lets work posted to the main looper within that second run before
        // the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val list = activity.findViewById<RecyclerView>(R.id.must_recycler_view)
        // A RecyclerView creates row views only once it is laid out, so this gives it a 1080×1920
        // area first. childCount then counts the rows bound on screen, not the adapter's items.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
    }

    /**
     * The id is "id-" plus the title, so "晴天" gets id "id-晴天", which the forced-night test later
     * deletes by that id.
     */
    private fun song(title: String) = MusicCollectionEntity("id-$title", title, "歌手", "", "", "", 1000, 1)

    @Test
    fun favouriteShowsInLoveList() {
        // runBlocking finishes the insert before the activity is built, so the screen's first load
        // can already see the row.
        runBlocking { MusicCollectionRepository.insert(song("晴天")) }
        val activity = Robolectric.buildActivity(LoveActivity::class.java).setup().get()
        assertTrue(awaitCondition { titles(activity) == listOf("晴天") })
    }

    @Test
    fun recentlyListsNewestPlayFirst() {
        runBlocking {
            // Both rows differ only in id and title. The screen must show the later insert, "后听",
            // above the earlier one.
            RingHistoryRepository.insert(RingHistoryEntity("1", "先听", "歌手", "", "", "", 1000, 1))
            RingHistoryRepository.insert(RingHistoryEntity("2", "后听", "歌手", "", "", "", 1000, 1))
        }
        val activity = Robolectric.buildActivity(RecentlyActivity::class.java).setup().get()
        assertTrue(awaitCondition { titles(activity) == listOf("后听", "先听") })
    }

    @Test
    fun oftenListsSongsPlayedThreeTimesThisWeek() {
        val now = System.currentTimeMillis()
        // oftenDao().insert is called outside runBlocking, so it is a plain blocking call, not a
        // suspend function.
        val dao = AppDatabase.getInstance().oftenDao()
        // The last argument lists play times separated by commas. "常听" gets three times within the
        // last 3 ms before now and "偶听" gets one, and only "常听" may appear on the screen.
        dao.insert(OftenEntity("1", "", "", "常听", "歌手", "", "", "", now, "${now - 3},${now - 2},${now - 1}"))
        dao.insert(OftenEntity("2", "", "", "偶听", "歌手", "", "", "", now, "${now - 1}"))
        val activity = Robolectric.buildActivity(OftenActivity::class.java).setup().get()
        assertTrue(awaitCondition { titles(activity) == listOf("常听") })
    }

    @Test
    fun historyEditModeDeletesTheSelectedSong() {
        runBlocking {
            RingHistoryRepository.insert(RingHistoryEntity("1", "留下", "歌手", "", "", "", 1000, 1))
            RingHistoryRepository.insert(RingHistoryEntity("2", "删掉", "歌手", "", "", "", 1000, 1))
        }
        val activity = Robolectric.buildActivity(RecentlyPlayListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Both rows must be in the adapter before edit mode is entered, or the later click would
        // hit an empty list.
        assertTrue(awaitCondition { list.adapter?.itemCount == 2 })
        // The list is laid out again after iv_right is clicked, so that row 0 exists as a view
        // that can be clicked.
        activity.findViewById<TextView>(R.id.iv_right).performClick()
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Newest first puts "删掉" at row 0. Selecting it and deleting must leave only "留下" in the
        // repository.
        list.getChildAt(0).performClick()
        activity.findViewById<TextView>(R.id.tv_delete).performClick()
        assertTrue(awaitCondition { runBlocking { RingHistoryRepository.getAll() }.map { it.title } == listOf("留下") })
        // The adapter must drop the row as well, so removing it from the database alone does not
        // pass.
        assertEquals(1, list.adapter?.itemCount)
    }

    @Test
    fun favouritesScreenOnResumeShowsNewSongsAndKeepsEditMode() {
        val screen = Robolectric.buildActivity(CollectionPlayListActivity::class.java).setup()
        val edit = screen.get().findViewById<View>(R.id.iv_right)
        // With no favourites yet, the edit button is expected to be hidden.
        assertTrue(awaitCondition { !edit.isShown })
        runBlocking { MusicCollectionRepository.insert(song("晴天")) }
        // Pausing and then resuming drives onResume, which must reload the list and show the edit
        // button and ll_play for the new song.
        screen.pause().resume()
        assertTrue(awaitCondition { edit.isShown && screen.get().findViewById<View>(R.id.ll_play).isShown })
        edit.performClick()
        // A second reload made while in edit mode must hand the refreshed rows the edit flag.
        screen.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        @Suppress("UNCHECKED_CAST")
        val rows = screen.get().findViewById<RecyclerView>(R.id.recycler_view).adapter as BaseQuickAdapter<MusicCollectionEntity, *>
        assertTrue(awaitCondition { rows.data.size == 1 && rows.data[0].isEditMode })
    }

    @Test
    fun forcedNightFavouritesEmptiedElsewhereShowTheEmptyPage() = withSettings("isNightModeForced" to "true") {
        runBlocking { MusicCollectionRepository.insert(song("晴天")) }
        val screen = Robolectric.buildActivity(CollectionPlayListActivity::class.java).setup()
        @Suppress("UNCHECKED_CAST")
        val rows = screen.get().findViewById<RecyclerView>(R.id.recycler_view).adapter as BaseQuickAdapter<MusicCollectionEntity, *>
        assertTrue(awaitCondition { rows.data.size == 1 })
        // "id-晴天" is the id that song("晴天") produced.
        runBlocking { MusicCollectionRepository.delete("id-晴天") }
        screen.pause().resume()
        assertTrue(awaitCondition { rows.data.isEmpty() && rows.hasEmptyView() })
    }
}
