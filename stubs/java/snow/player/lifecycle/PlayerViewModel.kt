// Stand-in for snow.player's PlayerViewModel (an R8-shrunk fork that no registry serves): a
// screen's view of the one process-wide Player, as LiveData and transport calls under the fork's
// shrunk names. The app connects it with init (its bind helper) before reading it.
package snow.player.lifecycle

import android.content.Context
import android.widget.SeekBar
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import snow.player.Player
import snow.player.SleepTimer
import snow.player.audio.MusicItem
import snow.player.b
import snow.player.playlist.Playlist
import unnamed.PlaybackState

class PlayerViewModel : ViewModel() {
    private lateinit var player: Player

    /**
     * Each view model hands out its own LiveData, following the player's, as the library's view
     * model does: screens observe with the same observer object from several fragments at once.
     */
    private val mirrors = HashMap<LiveData<*>, LiveData<*>>()

    @Suppress("UNCHECKED_CAST")
    private fun <T> own(source: LiveData<T>): LiveData<T> = mirrors.getOrPut(source) {
        object : MediatorLiveData<T>() {
            init { addSource(source) { value = it } }
            override fun getValue(): T? = source.value
        }
    } as LiveData<T>

    fun init(context: Context) {
        player = Player.get(context)
    }

    /** The playing song. */
    fun S(): LiveData<MusicItem?> = own(player.playingItem)
    fun Q(): LiveData<PlaybackState> = own(player.state)
    fun M(): LiveData<b> = own(player.mode)

    /** The playing song's index in the queue. */
    fun N(): LiveData<Int> = own(player.position)

    /** Progress and duration in seconds, and as "mm:ss". */
    fun O(): LiveData<Int> = own(player.progress)
    fun I(): LiveData<Int> = own(player.duration)
    fun W(): LiveData<String> = own(player.progressText)
    fun V(): LiveData<String> = own(player.durationText)

    /** Sleep timer seconds left and as "mm:ss"; 0 and "00:00" when off. */
    fun U(): LiveData<Int> = own(player.sleepLeft)
    fun X(): LiveData<String> = own(player.sleepText)

    /** True when the playing song failed to play. */
    fun e0(): LiveData<Boolean> = own(player.error)

    /** Hands the current queue to [callback]. */
    fun L(callback: (Playlist) -> Unit) = callback(player.playlist())

    /** Seek bar drag start and end; the bar's progress is in seconds. */
    fun h0(seekBar: SeekBar?) {
        player.seeking = true
    }

    fun i0(seekBar: SeekBar?) {
        player.seeking = false
        if (seekBar != null) player.seekTo(seekBar.progress * 1000)
    }

    fun l0() = player.playPause()
    fun j0() = player.pause()
    fun v0() = player.skip(1)
    fun x0() = player.skip(-1)
    fun w0(position: Int) = player.playAt(position)
    fun o0(position: Int) = player.remove(position)
    fun q0(ms: Int) = player.seekTo(ms)

    fun s0(mode: b) {
        player.mode.value = mode
    }

    fun t0(playlist: Playlist, position: Int, play: Boolean) = player.setPlaylist(playlist, position, play)
    fun u0(playlist: Playlist, play: Boolean) = player.setPlaylist(playlist, 0, play)
    fun y0(ms: Long, action: SleepTimer.b) = player.startSleepTimer(ms, action)
    fun G() = player.cancelSleepTimer()
}
