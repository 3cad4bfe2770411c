/*
 * Drives the playing screen, the mini player's queue dialog, the sleep timer and the ring bill
 * dialog under Robolectric, against the local API server from ApiServerRule. Most tests first
 * queue three songs whose audio URLs point at that server, bind a PlayerViewModel and start on the
 * first song. Then they launch PlayMusicActivity with ID 1 and click its views. Results are read
 * from the player's LiveData, from the repositories or from the dialog shown last. awaitCondition
 * and awaitOnClock poll until work done elsewhere, or on the looper's clock, shows up.
 */
package com.obsadex.play.play

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.obsadex.play.ApiServerRule
import com.obsadex.play.awaitCondition
import com.obsadex.play.awaitOnClock
import com.obsadex.play.ui.play.fragment.BottomBarFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.robolectric.shadows.ShadowDialog
import android.widget.EditText
import android.widget.TextView
import com.obsadex.play.repository.getApiService
import com.obsadex.play.ui.login.activity.LoginActivity
import com.obsadex.play.ui.play.dialog.RingBillDialog
import com.obsadex.play.ui.play.viewmodel.PlayMusicViewModel
import org.robolectric.shadows.ShadowToast
import unnamed.UserSession
import unnamed.MusicCollectionRepository
import unnamed.SheetRepository
import androidx.lifecycle.ViewModelProvider
import org.robolectric.RuntimeEnvironment
import com.obsadex.play.ui.play.activity.PlayMusicActivity
import com.whcy.musicfree.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import snow.player.audio.MusicItem
import snow.player.b
import snow.player.lifecycle.PlayerViewModel
import snow.player.playlist.Playlist
import unnamed.PlayerBinder
import android.os.Looper
import com.obsadex.play.ui.timer.TimerActivity
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import unnamed.PlaybackState

/** The playing screen, on the player stand-in over Robolectric's MediaPlayer. */
@RunWith(RobolectricTestRunner::class)
class PlayMusicActivityTest {
    /**
     * The rule gives each test a running server and the url the queued songs are built on.
     */
    @get:Rule
    val server = ApiServerRule()

    /** Queues catalog songs 1..3 (each 6 s long to MediaPlayer) and plays the first. */
    private fun queue(title: (Int) -> String = { "歌$it" }): PlayerViewModel {
        val context = RuntimeEnvironment.getApplication()
        val builder = Playlist.d()
        for (id in 1..3) {
            // Songs 1..3 follow one path pattern, and the id appears both in the music id and in
            // the file name.
            val uri = "${server.url}media/audio/song-$id.wav"
            // Tells ShadowMediaPlayer this exact data source lasts 6000 ms; without the entry,
            // Robolectric's MediaPlayer has no info for the source.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(uri)), ShadowMediaPlayer.MediaInfo(6000, 0))
            builder.a(MusicItem.c().i("$id").k(title(id)).d("歌手").c("").f(6000).a().j(0).l(uri).h("").b())
        }
        // The bound view model is returned, so each test can read its LiveData after clicking the
        // screen.
        return PlayerViewModel().also { PlayerBinder.bind(context, it); it.t0(builder.c(), 0, true) }
    }

    /**
     * The ID extra "1" matches the first queued song's music id.
     */
    private fun launch(): PlayMusicActivity =
        Robolectric.buildActivity(PlayMusicActivity::class.java, Intent().putExtra("ID", "1")).setup().get()

    @Test
    fun nextAndPreviousButtonsMoveThroughTheQueue() {
        val player = queue()
        val activity = launch()
        activity.findViewById<View>(R.id.iv_next).performClick()
        // Next moves from song 1 to 2 and previous moves back to 1. Each value is read straight
        // after its click, with no waiting.
        assertEquals("2", player.S().value?.musicId)
        activity.findViewById<View>(R.id.iv_previous).performClick()
        assertEquals("1", player.S().value?.musicId)
    }

    /** The row at position of the list in the dialog shown last, once the dialog has laid it out. */
    private fun dialogRow(position: Int): View {
        // Takes rv_list and falls back to recycler_view, so one helper serves dialogs whose list
        // has either id.
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_list) ?: ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view)
        // The dialog lays out its rows later, and polling until the holder exists keeps the next
        // line from hitting null.
        assertTrue(awaitCondition { list.findViewHolderForAdapterPosition(position) != null })
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun miniPlayerQueueRemovesAndPlaysTheTappedSong() {
        val player = queue()
        // Hosts BottomBarFragment in a plain FragmentActivity; commitNow makes its views exist
        // before the click.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, BottomBarFragment()).commitNow()
        host.findViewById<View>(R.id.btList).performClick()
        // Removes row 2, the third song. The size is filled in L's callback, so the assertion
        // relies on that callback having run by then.
        dialogRow(2).findViewById<View>(R.id.iv_btm_list_del).performClick()
        var size = 0
        player.L { size = it.allMusicItem.size }
        assertEquals(2, size)
        // With song 3 gone, row 1 is still song 2, and tapping it makes 2 the current music id.
        dialogRow(1).performClick()
        assertEquals("2", player.S().value?.musicId)
    }

    @Test
    fun shippedStyleModeButtonCyclesTheModeAndQueueButtonOpensTheQueue() {
        val player = queue()
        val activity = launch()
        activity.findViewById<View>(R.id.iv_type).performClick()
        // One tap of the mode button from the starting mode gives b.LOOP.
        assertEquals(b.LOOP, player.M().value)
        activity.findViewById<View>(R.id.iv_list).performClick()
        // The queue dialog lists all three queued songs.
        assertEquals(3, ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_list).adapter?.itemCount)
    }

    /** Whether the first song was stored when a list was told to refresh. */
    class RefreshWatcher {
        /**
         * Volatile because onRefresh may run on a thread other than the test's. Null means no
         * refresh event has arrived yet.
         */
        @Volatile var storedAtRefresh: Boolean? = null

        @org.greenrobot.eventbus.Subscribe
        fun onRefresh(event: com.obsadex.play.event.RefreshListEvent) {
            // Queries the store at the moment the event is delivered, so true means the favourite
            // was written before the refresh was posted.
            storedAtRefresh = runBlocking { MusicCollectionRepository.queryByMusicId("1") } != null
        }
    }

    @Test
    fun likeStoresThePlayingSongBeforeListsRefresh() {
        queue()
        val watcher = RefreshWatcher().also { org.greenrobot.eventbus.EventBus.getDefault().register(it) }
        launch().findViewById<View>(R.id.iv_love).performClick()
        // Waits first for the store itself and then for the watcher's answer. Unregistering at the
        // end keeps the watcher from getting events in later tests.
        assertTrue(awaitCondition { runBlocking { MusicCollectionRepository.queryByMusicId("1") } != null })
        assertTrue(awaitCondition { watcher.storedAtRefresh == true })
        org.greenrobot.eventbus.EventBus.getDefault().unregister(watcher)
    }

    @Test
    fun aLongPaddedTitleShows() {
        // Titles are padded with twelve spaces, and the view must show 歌1 once trimmed.
        queue { "歌$it" + " ".repeat(12) }
        val title = launch().findViewById<TextView>(com.cssq.base.R.id.tv_title)
        assertTrue(awaitCondition { title.text.trim() == "歌1" })
    }

    @Test
    fun addToSheetStoresThePlayingSongInTheSheet() {
        // The empty callback ignores the code. This is the only sheet, so first() returns it.
        runBlocking { SheetRepository.createSheet("晚安") {} }
        val sheet = runBlocking { SheetRepository.getAllSheets() }.first()
        queue()
        val activity = launch()
        activity.findViewById<View>(R.id.iv_sheet).performClick()
        // Row 0 of the sheet dialog is the sheet just made, and tapping it stores the playing song
        // there.
        dialogRow(0).performClick()
        assertTrue(awaitCondition { runBlocking { SheetRepository.getSheetMusic(sheet.id) }.isNotEmpty() })
    }

    @Test
    fun sleepTimerPausesPlaybackAtItsEnd() {
        val player = queue()
        // Picks row 1 of the timer list. The looper checks below show that this choice pauses
        // playback after 600 seconds.
        val list = Robolectric.buildActivity(TimerActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.rv_timer)
        assertTrue(awaitCondition { list.findViewHolderForAdapterPosition(1) != null })
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Idling 599 s of looper time leaves playback running one second before the end, and one
        // more second pauses it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(599))
        assertEquals(PlaybackState.PLAYING, player.Q().value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(PlaybackState.PAUSED, player.Q().value)
    }

    @Test
    fun lyricLineFollowsThePlayingTime() {
        val player = queue()
        val activity = launch()
        activity.findViewById<View>(R.id.iv_play).performClick()
        activity.findViewById<View>(R.id.tv_lyric).performClick()
        // The line is read as plain text and is empty while the lyric view is missing.
        val line = { activity.findViewById<TextView>(R.id.lrc_view)?.text?.toString() ?: "" }
        assertTrue(awaitCondition { line().isNotEmpty() })
        // Seeking forward to 3000 and then back to 2000 shows that the displayed line follows the
        // position in both directions.
        player.q0(3000)
        assertTrue(awaitCondition { line() == "时间会记得我们" })
        player.q0(2000)
        assertTrue(awaitCondition { line() == "雨停了 天也亮了" })
    }

    @Test
    fun ringbackButtonShowsTheOperatorAnswer() {
        queue()
        val activity = launch()
        // Waits until the screen's view model holds its music, so the click acts on the playing
        // song.
        assertTrue(awaitCondition { ViewModelProvider(activity).get(PlayMusicViewModel::class.java).music != null })
        activity.findViewById<View>(R.id.ivCrbt).performClick()
        assertEquals("当前号码暂未开通彩铃业务", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun ringBillIsCreatedAfterLoginAndTakesThePlayingSong() {
        queue()
        val activity = launch()
        val dialog = RingBillDialog().also { it.show(activity.supportFragmentManager, null) }
        shadowOf(Looper.getMainLooper()).idle()
        // While logged out, the first click only starts LoginActivity.
        dialog.requireView().findViewById<View>(R.id.addRingBillView).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Logs in by saving the data the server returns for a WeChat register with code "ring",
        // without going through the login screen.
        UserSession.saveLoginInfo(runBlocking { getApiService().doRegisterByWechat(hashMapOf("code" to "ring")) }.data!!)
        dialog.requireView().findViewById<View>(R.id.addRingBillView).performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.etName).setText("晨铃")
        // Names the bill 晨铃 in the latest dialog and confirms it; awaitOnClock then waits for a
        // row with that name.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvSure).performClick()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.ringBillList)
        val row = { list.findViewHolderForAdapterPosition(0)?.itemView }
        assertTrue(awaitOnClock { row()?.findViewById<TextView>(R.id.c)?.text == "晨铃" })
        // Tapping the bill adds the playing song, and the row then reads 1首.
        row()!!.performClick()
        assertTrue(awaitOnClock { row()?.findViewById<TextView>(R.id.b)?.text == "1首" })
    }
}
