package com.obsadex.play.play

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.ViewModelProvider
import org.robolectric.RuntimeEnvironment
import apiserver.ApiServer
import com.obsadex.play.ui.play.activity.PlayMusicActivity
import com.whcy.musicfree.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import snow.player.audio.MusicItem
import snow.player.lifecycle.PlayerViewModel
import snow.player.playlist.Playlist
import unnamed.PlayerBinder

/** The playing screen, on the player stand-in over Robolectric's MediaPlayer. */
@RunWith(RobolectricTestRunner::class)
class PlayMusicActivityTest {
    private lateinit var base: String

    @Before
    fun start() {
        base = ApiServer.start()
        System.setProperty("play.api.url", base)
    }

    @After
    fun stop() {
        ApiServer.stop()
        System.clearProperty("play.api.url")
    }

    /** Queues catalog songs 1..3 (each 6 s long to MediaPlayer) and plays the first. */
    private fun queue(): PlayerViewModel {
        val context = RuntimeEnvironment.getApplication()
        val builder = Playlist.d()
        for (id in 1..3) {
            val uri = "${base}media/audio/song-$id.wav"
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(uri)), ShadowMediaPlayer.MediaInfo(6000, 0))
            builder.a(MusicItem.c().i("$id").k("歌$id").d("歌手").c("").f(6000).a().j(0).l(uri).h("").b())
        }
        return PlayerViewModel().also { PlayerBinder.bind(context, it); it.t0(builder.c(), 0, true) }
    }

    private fun launch(): PlayMusicActivity =
        Robolectric.buildActivity(PlayMusicActivity::class.java, Intent().putExtra("ID", "1")).setup().get()

    @Test
    fun nextAndPreviousButtonsMoveThroughTheQueue() {
        val player = queue()
        val activity = launch()
        activity.findViewById<View>(R.id.iv_next).performClick()
        assertEquals("2", player.S().value?.musicId)
        activity.findViewById<View>(R.id.iv_previous).performClick()
        assertEquals("1", player.S().value?.musicId)
    }
}
