package com.obsadex.play.ui.local.fragment

import androidx.fragment.app.Fragment
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import snow.player.audio.MusicItem
import snow.player.lifecycle.PlayerViewModel
import snow.player.playlist.Playlist

/**
 * Puts songs in the player's queue as the other lists do and plays the one at position.
 */
internal fun Fragment.playSongs(playerViewModel: PlayerViewModel, songs: List<RingtoneBean>, position: Int) {
    val playlist = Playlist.d()
    songs.forEach { item ->
        playlist.a(
            MusicItem.c()
                .i(item.id)
                .k(item.musicName)
                .d(item.singer)
                .c(item.desc)
                .f(item.duration.toIntOrNull() ?: 0)
                .a()
                .j(item.playCount.toIntOrNull() ?: 0)
                .l(item.url)
                .h(item.iconUrl)
                .b()
        )
    }
    playerViewModel.t0(playlist.c(), position, true)
}
