// Stand-in for snow.player's Playlist (an R8-shrunk fork that no registry serves): the songs of a
// queue in order, built with Playlist.d() or Playlist.Builder(), .a(item) and .c().
package snow.player.playlist

import snow.player.audio.MusicItem

class Playlist internal constructor(private val items: List<MusicItem>) {
    /** A copy of the songs, in queue order. */
    val allMusicItem: MutableList<MusicItem>
        get() = items.toMutableList()

    fun isEmpty() = items.isEmpty()

    class Builder {
        private val items = mutableListOf<MusicItem>()

        fun a(item: MusicItem) = apply { items.add(item) }
        fun c() = Playlist(items.toList())
    }

    companion object {
        fun d() = Builder()
    }
}
