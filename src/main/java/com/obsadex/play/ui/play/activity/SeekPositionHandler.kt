/*
 * Passes the position unchanged to the player view model's w0.
 */
package com.obsadex.play.ui.play.activity

internal class SeekPositionHandler(private val activity: PlayMusicActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        activity.playerViewModel.w0(position)
    }
}
