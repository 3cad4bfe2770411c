// Stand-in for snow.player's MusicItem (an R8-shrunk fork that no registry serves): one song of the
// queue, built with MusicItem.c() or MusicItem.Builder() and read through its properties or the
// fork's shrunk getters.
package snow.player.audio

import android.os.Bundle

class MusicItem private constructor(
    val musicId: String,
    val title: String,
    val artist: String,
    val album: String,
    val uri: String,
    val iconUri: String,
    private val duration: Int,
    private val playCount: Int,
) {
    fun j() = musicId
    fun l() = title
    fun f() = artist
    fun e() = album
    fun m() = uri
    fun i() = iconUri
    fun g() = duration
    fun k() = playCount

    /** The extras; no caller's builder sets any, so there are none. */
    fun h(): Bundle? = null

    class Builder {
        private var musicId = ""
        private var title = ""
        private var artist = ""
        private var album = ""
        private var uri = ""
        private var iconUri = ""
        private var duration = 0
        private var playCount = 0

        fun i(musicId: String?) = apply { this.musicId = musicId ?: "" }
        fun k(title: String?) = apply { this.title = title ?: "" }
        fun d(artist: String?) = apply { this.artist = artist ?: "" }
        fun c(album: String?) = apply { this.album = album ?: "" }
        fun f(duration: Int) = apply { this.duration = duration }

        /** Auto duration: the player reports the real duration (I, V) once the song is prepared. */
        fun a() = this
        fun j(playCount: Int) = apply { this.playCount = playCount }
        fun l(uri: String?) = apply { this.uri = uri ?: "" }
        fun h(iconUri: String?) = apply { this.iconUri = iconUri ?: "" }
        fun b() = MusicItem(musicId, title, artist, album, uri, iconUri, duration, playCount)
    }

    companion object {
        fun c() = Builder()
    }
}
