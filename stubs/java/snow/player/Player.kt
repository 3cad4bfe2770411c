// Stand-in for snow.player's player service and client (an R8-shrunk fork that no registry
// serves): the one process-wide player that every PlayerViewModel connects to. It holds the queue,
// the playing position, the play mode and the sleep timer, and plays on android.media.MediaPlayer.
package snow.player

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import snow.player.audio.MusicItem
import snow.player.playlist.Playlist
import unnamed.PlaybackState
import kotlin.random.Random

/**
 * Plays in the app's own process on one MediaPlayer, with no service, notification or media
 * session, all of which snow.player runs its player behind.
 */
internal class Player private constructor(private val context: Context) :
    MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    val playingItem = MutableLiveData<MusicItem?>(null)
    val state = MutableLiveData(PlaybackState.NONE)
    val mode = MutableLiveData(b.PLAYLIST_LOOP)
    val position = MutableLiveData(0)
    val progress = MutableLiveData(0)
    val progressText = MutableLiveData(text(0))
    val duration = MutableLiveData(0)
    val durationText = MutableLiveData(text(0))
    val sleepLeft = MutableLiveData(0)
    val sleepText = MutableLiveData(text(0))
    val error = MutableLiveData(false)

    /** While the user drags the seek bar, progress updates leave it alone. */
    var seeking = false

    private val queue = mutableListOf<MusicItem>()
    private val mediaPlayer = MediaPlayer().apply {
        setOnPreparedListener(this@Player)
        setOnCompletionListener(this@Player)
        setOnErrorListener(this@Player)
    }
    private val handler = Handler(Looper.getMainLooper())
    private var preparing = false
    private var prepared = false
    private var sleepEnd = 0L
    private var sleepAction = SleepTimer.b.PAUSE
    private val ticker = Runnable { tick() }
    private val sleepTimeout = Runnable {
        cancelSleepTimer()
        when (sleepAction) {
            SleepTimer.b.PAUSE -> pause()
        }
    }

    fun playlist() = Playlist(queue.toList())

    fun setPlaylist(playlist: Playlist, index: Int, play: Boolean) {
        queue.clear()
        queue.addAll(playlist.allMusicItem)
        load(index, play)
    }

    fun playPause() = if (state.value == PlaybackState.PLAYING) pause() else play()

    fun play() {
        if (queue.isEmpty()) return
        if (!preparing && !prepared) return load(index(), true)
        state.value = PlaybackState.PLAYING
        if (prepared) mediaPlayer.start()
        tick()
    }

    fun pause() {
        if (state.value != PlaybackState.PLAYING) return
        state.value = PlaybackState.PAUSED
        if (prepared && mediaPlayer.isPlaying) mediaPlayer.pause()
    }

    /** Next (+1) or previous (-1) in queue order, or a random other song in shuffle mode. */
    fun skip(step: Int) {
        if (queue.isEmpty()) return
        load(if (mode.value == b.SHUFFLE) randomIndex() else Math.floorMod(index() + step, queue.size), true)
    }

    fun playAt(index: Int) {
        if (index in queue.indices) load(index, true)
    }

    fun remove(index: Int) {
        if (index !in queue.indices) return
        queue.removeAt(index)
        val current = index()
        when {
            index < current -> position.value = current - 1
            index > current -> {}
            queue.isEmpty() -> stop()
            else -> load(if (index < queue.size) index else 0, state.value == PlaybackState.PLAYING)
        }
    }

    fun seekTo(ms: Int) {
        if (!prepared) return
        mediaPlayer.seekTo(ms)
        setProgress(ms / 1000)
    }

    fun startSleepTimer(ms: Long, action: SleepTimer.b) {
        handler.removeCallbacks(sleepTimeout)
        sleepAction = action
        sleepEnd = SystemClock.elapsedRealtime() + ms
        handler.postDelayed(sleepTimeout, ms)
        tick()
    }

    fun cancelSleepTimer() {
        handler.removeCallbacks(sleepTimeout)
        sleepEnd = 0L
        setSleepLeft(0)
    }

    override fun onPrepared(mp: MediaPlayer) {
        preparing = false
        prepared = true
        val seconds = mp.duration / 1000
        duration.value = seconds
        durationText.value = text(seconds)
        if (state.value == PlaybackState.PLAYING) mp.start()
        tick()
    }

    override fun onCompletion(mp: MediaPlayer) {
        when (mode.value) {
            b.LOOP -> {
                mp.seekTo(0)
                setProgress(0)
                mp.start()
            }
            b.SHUFFLE -> load(randomIndex(), true)
            else -> load((index() + 1) % queue.size, true)
        }
    }

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        fail()
        return true
    }

    private fun index() = position.value ?: 0

    private fun randomIndex() =
        if (queue.size < 2) 0 else (index() + 1 + Random.nextInt(queue.size - 1)) % queue.size

    private fun load(index: Int, play: Boolean) {
        mediaPlayer.reset()
        preparing = false
        prepared = false
        if (queue.isEmpty()) return stop()
        val i = index.coerceIn(0, queue.size - 1)
        val item = queue[i]
        position.value = i
        playingItem.value = item
        error.value = false
        setProgress(0)
        duration.value = 0
        durationText.value = text(0)
        state.value = if (play) PlaybackState.PLAYING else PlaybackState.PAUSED
        try {
            mediaPlayer.setDataSource(context, Uri.parse(item.uri))
            mediaPlayer.prepareAsync()
            preparing = true
        } catch (e: Exception) {
            // Reported on the next turn, as MediaPlayer reports its own errors, so that callers
            // skipping on e0 do not loop inside this call.
            handler.post { if (!preparing && !prepared && playingItem.value === item) fail() }
        }
    }

    private fun stop() {
        mediaPlayer.reset()
        preparing = false
        prepared = false
        playingItem.value = null
        position.value = 0
        setProgress(0)
        duration.value = 0
        durationText.value = text(0)
        state.value = PlaybackState.STOPPED
    }

    private fun fail() {
        preparing = false
        prepared = false
        state.value = PlaybackState.ERROR
        error.value = true
    }

    /** Refreshes progress and the sleep countdown, once a second while playing or counting down. */
    private fun tick() {
        handler.removeCallbacks(ticker)
        if (prepared && !seeking) setProgress(mediaPlayer.currentPosition / 1000)
        if (sleepEnd > 0) setSleepLeft(((sleepEnd - SystemClock.elapsedRealtime() + 999) / 1000).toInt())
        if (state.value == PlaybackState.PLAYING || sleepEnd > 0) handler.postDelayed(ticker, 1000)
    }

    private fun setProgress(seconds: Int) {
        if (progress.value == seconds) return
        progress.value = seconds
        progressText.value = text(seconds)
    }

    private fun setSleepLeft(seconds: Int) {
        sleepLeft.value = seconds
        sleepText.value = text(seconds)
    }

    companion object {
        private var instance: Player? = null

        /** One player per application, as one application runs per process (a test run starts a new one per test). */
        fun get(context: Context) = instance?.takeIf { it.context === context.applicationContext }
            ?: Player(context.applicationContext).also { instance = it }

        /** "mm:ss", minutes not capped at 59. */
        fun text(seconds: Int) = "%02d:%02d".format(seconds / 60, seconds % 60)
    }
}
