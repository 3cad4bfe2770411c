/*
 * Hosts the mine and my-music fragments through hostTab, seeding favourites and sheets first
 * through MusicCollectionRepository and SheetRepository. It checks which screen each row starts
 * through the host activity's recorded intents. withSettings picks the layout variant, which
 * decides which rows are shown. Later steps build the started activities to test deleting
 * favourites and the timer.
 */
package com.obsadex.play.ui.mine

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obsadex.play.awaitCondition
import com.obsadex.play.db.table.MusicCollectionEntity
import com.obsadex.play.ui.clickRow
import com.obsadex.play.ui.hostTab
import com.obsadex.play.ui.mine.activity.CollectionPlayListActivity
import com.obsadex.play.ui.mine.activity.FeedbackActivity
import com.obsadex.play.ui.mine.activity.RecentlyPlayListActivity
import com.obsadex.play.ui.mine.activity.SetActivity
import com.obsadex.play.ui.mine.fragment.MineFragment
import com.obsadex.play.ui.mine.fragment.RingBillAdapter
import com.obsadex.play.ui.mine.fragment.WQMineFragment
import com.obsadex.play.ui.mymusic.MyMusicFragment
import com.obsadex.play.ui.mymusic.activity.LoveActivity
import com.obsadex.play.ui.mymusic.activity.OftenActivity
import com.obsadex.play.ui.sheet.SheetActivity
import com.obsadex.play.ui.timer.TimerActivity
import com.obsadex.play.withSettings
import com.whcy.musicfree.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.MusicCollectionRepository
import unnamed.SheetRepository
import java.time.Duration

/** The "my" tabs as MainActivity hosts them, and the favourites list they open. */
@RunWith(RobolectricTestRunner::class)
class MyTabsTest {
    /**
     * The id is the title with id- in front, so two calls with one title give the same id. The
     * other fields are fixed values.
     */
    private fun favourite(title: String) = runBlocking {
        MusicCollectionRepository.insert(MusicCollectionEntity("id-$title", title, "歌手", "", "", "", 1000, 1))
    }

    /**
     * Each call takes the next recorded start from the host activity, so calls must match the
     * clicks one for one and in order.
     */
    private fun startedBy(tab: androidx.fragment.app.Fragment) = shadowOf(tab.requireActivity()).nextStartedActivity

    @Test
    fun myMusicTabCountsFavouritesAndCreatesASheet() = withSettings("isModeTwo" to "true") {
        favourite("晴天")
        val tab = hostTab(MyMusicFragment.newInstance())
        // The wait passes once tv_num1 shows 1, the count of the single seeded favourite.
        assertTrue(awaitCondition { tab.requireView().findViewById<TextView>(R.id.tv_num1).text == "1" })
        tab.requireView().findViewById<View>(R.id.d).performClick()
        assertEquals(LoveActivity::class.java.name, startedBy(tab).component?.className)
        tab.requireView().findViewById<View>(R.id.b).performClick()
        // The latest dialog is the one the click just opened. Entering a name and confirming must
        // add exactly one sheet, both to list g and to SheetRepository.
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.must_name_et).setText("旅途")
            findViewById<View>(R.id.must_confirm_any).performClick()
        }
        val sheets = tab.requireView().findViewById<RecyclerView>(R.id.g)
        assertTrue(awaitCondition { sheets.adapter?.itemCount == 1 })
        assertEquals("旅途", runBlocking { SheetRepository.getAllSheets() }.single().name)
    }

    @Test
    fun shippedMineTabRowsOpenTheirScreensAndTheSheetsShow() {
        // The createSheet callback is left empty; the test waits for the sheet through the adapter
        // instead.
        runBlocking { SheetRepository.createSheet("旅途") {} }
        val tab = hostTab(MineFragment.newInstance())
        // Clicks a view and returns the class name of the activity it started.
        val opens = { id: Int -> tab.requireView().findViewById<View>(id).performClick(); startedBy(tab).component?.className }
        assertEquals(SetActivity::class.java.name, opens(R.id.btn_setting))
        assertEquals(CollectionPlayListActivity::class.java.name, opens(R.id.rl_like))
        assertEquals(RecentlyPlayListActivity::class.java.name, opens(R.id.rl_recently))
        assertEquals(OftenActivity::class.java.name, opens(R.id.must_often_any))
        // In the default settings these rows must not be shown. isShown is also false when any
        // parent is hidden.
        for (id in listOf(R.id.ll_mine_like, R.id.ll_mine_recently, R.id.rl_timer, R.id.rl_about, R.id.rl_clear_cache, R.id.rl_support)) {
            assertFalse(tab.requireView().findViewById<View>(id).isShown)
        }
        val sheets = tab.requireView().findViewById<RecyclerView>(R.id.rv_list_ring_bill).adapter as RingBillAdapter
        // The created sheet must sit at index 1 of the adapter's data.
        assertTrue(awaitCondition { sheets.data.getOrNull(1)?.sheet?.name == "旅途" })
    }

    @Test
    fun mineTabOpensFeedbackAndFavouritesWhoseEditModeDeletes() = withSettings("isCompactVariant" to "true", "isSheetVariant" to "false") {
        favourite("留下")
        favourite("删掉")
        val tab = hostTab(MineFragment.newInstance())
        tab.requireView().findViewById<View>(R.id.rl_feedback).performClick()
        assertEquals(FeedbackActivity::class.java.name, startedBy(tab).component?.className)
        tab.requireView().findViewById<View>(R.id.rl_like).performClick()
        val intent = startedBy(tab)
        assertEquals(CollectionPlayListActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(CollectionPlayListActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(awaitCondition { list.adapter?.itemCount == 2 })
        page.findViewById<View>(R.id.iv_right).performClick()
        // The row to select is located by the repository's order, which the list is expected to
        // share.
        val row = runBlocking { MusicCollectionRepository.getAllMusic() }.indexOfFirst { it.title == "删掉" }
        list.clickRow(row)
        page.findViewById<View>(R.id.tv_delete).performClick()
        assertTrue(awaitCondition { runBlocking { MusicCollectionRepository.getAllMusic() }.map { it.title } == listOf("留下") })
        // The list itself must drop the row as well, not only the database.
        assertEquals(1, list.adapter?.itemCount)
    }

    @Test
    fun mineTimerRowOpensTheTimerAndShowsTheTimeLeft() = withSettings("isSupportVariant" to "true", "isSheetVariant" to "false") {
        val tab = hostTab(MineFragment.newInstance())
        // Under isSupportVariant, rl_timer must be shown, unlike the default checked above.
        assertTrue(tab.requireView().findViewById<View>(R.id.rl_timer).isShown)
        tab.requireView().findViewById<View>(R.id.rl_timer).performClick()
        val intent = startedBy(tab)
        assertEquals(TimerActivity::class.java.name, intent.component?.className)
        val choices = Robolectric.buildActivity(TimerActivity::class.java, intent).setup().get().findViewById<RecyclerView>(R.id.rv_timer)
        // Position 1 is the second timer choice. After one second of looper time must_timer_tv
        // reads （09:59）, which is ten minutes less the one elapsed second.
        assertTrue(awaitCondition { choices.findViewHolderForAdapterPosition(1) != null })
        choices.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("（09:59）", tab.requireView().findViewById<TextView>(R.id.must_timer_tv).text.toString())
    }

    @Test
    fun wqMineSheetRowOpensTheSheet() {
        runBlocking { SheetRepository.createSheet("旅途") {} }
        val tab = hostTab(WQMineFragment.newInstance())
        val sheets = tab.requireView().findViewById<RecyclerView>(R.id.rv_sheet)
        // One created sheet gives one row, and clicking it must start SheetActivity.
        assertTrue(awaitCondition { sheets.adapter?.itemCount == 1 })
        sheets.clickRow(0)
        assertEquals(SheetActivity::class.java.name, startedBy(tab).component?.className)
    }
}
