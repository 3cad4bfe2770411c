/*
 * Registers AudioProvider under MediaStore's authority with two audio rows, gives
 * ShadowMediaPlayer media info for their content URIs, and waits for the local list to show both.
 * A tap on the second row is checked against two things: the S() value of a new PlayerViewModel
 * and the intent that starts PlayMusicActivity. That activity is then built to show that its view
 * model gets the music but no lyric.
 */
package com.obsadex.play.ui

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import com.obsadex.play.ApiServerRule
import com.obsadex.play.awaitCondition
import com.obsadex.play.ui.play.viewmodel.PlayMusicViewModel
import com.obsadex.play.ui.local.fragment.LocalMusicFragment
import com.obsadex.play.ui.play.activity.PlayMusicActivity
import com.whcy.musicfree.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import snow.player.lifecycle.PlayerViewModel

/** The local tab: the device's songs from MediaStore, and playing one with no catalog lyric. */
@RunWith(RobolectricTestRunner::class)
class LocalMusicTest {
    @get:Rule
    val server = ApiServerRule()

    /** MediaStore's audio table, holding the rows a test adds. */
    class AudioProvider : ContentProvider() {
        // Filled after registration: the test appends through the instance that
        // setupContentProvider returned, and each query reads the list as it stands at that
        // moment.
        val rows = mutableListOf<Map<String, Any>>()
        override fun onCreate() = true
        // Answers every query, whatever its URI, selection or sort, with all rows in insertion
        // order. Each projected column is read from the row map by name, and a column that a row
        // lacks comes back as null.
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply { rows.forEach { row -> addRow(projection!!.map { row[it] }) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun deviceSongsAreListedAndATapPlaysOne() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(LocalMusicFragment.audioPermission)
        val provider = Robolectric.setupContentProvider(AudioProvider::class.java, MediaStore.AUTHORITY)
        provider.rows += mapOf("_id" to 7L, "title" to "海边", "artist" to "小林", "duration" to 185000L)
        provider.rows += mapOf("_id" to 9L, "title" to "晚风", "artist" to "阿月", "duration" to 201000L)
        // Robolectric's MediaPlayer rejects a data source it has no media info for. Each row's URI
        // (the audio base URI plus its _id) is therefore registered with a 6000 ms duration and no
        // preparation delay.
        for (id in listOf(7, 9)) {
            val uri = Uri.parse("${MediaStore.Audio.Media.EXTERNAL_CONTENT_URI}/$id")
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), ShadowMediaPlayer.MediaInfo(6000, 0))
        }

        val fragment = hostTab(LocalMusicFragment.newInstance())
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvLocal)
        assertTrue(awaitCondition { list.adapter!!.itemCount == 2 })
        // Position 1 is the second row added, _id 9, so the expected title and the URI ending in
        // /9 both come from that row.
        list.clickRow(1)

        val player = PlayerViewModel().apply { init(app) }
        assertEquals("晚风", player.S().value!!.l())
        assertEquals("${MediaStore.Audio.Media.EXTERNAL_CONTENT_URI}/9", player.S().value!!.m())
        val opened = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(PlayMusicActivity::class.java.name, opened.component!!.className)
        assertEquals(player.S().value!!.j(), opened.getStringExtra("ID"))

        // A local song is no catalog song: the playing screen fetches no catalog lyric for it.
        val screen = Robolectric.buildActivity(PlayMusicActivity::class.java, opened).setup().get()
        val model = ViewModelProvider(screen).get(PlayMusicViewModel::class.java)
        assertTrue(awaitCondition { model.music != null })
        // A false result after 2000 ms means the lyric stayed empty the whole time. It shows
        // absence only within that window.
        assertFalse(awaitCondition(2000) { model.lyric.value!!.isNotEmpty() })
    }
}
