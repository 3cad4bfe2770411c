/*
 * Supplies the activity's play-mode icon resource from PlayMusicActivity.getPlayModeIconRes on
 * each call.
 */
package com.obsadex.play.ui.play.activity

internal class IntProvider(private val activity: PlayMusicActivity) : () -> Int {
    override fun invoke(): Int = PlayMusicActivity.getPlayModeIconRes(activity)
}
