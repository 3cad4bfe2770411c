/*
 * Forwards a position, unchanged, to the activity's playAudioItemAtPosition.
 */
package com.obsadex.play.ui.play.activity

internal class PositionHandler(private val activity: PlayMusicActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        activity.playAudioItemAtPosition(position)
    }
}
