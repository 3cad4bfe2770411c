/*
 * Supplies the resource from PlayMusicActivity.getNextPlayModeRes for the activity on each call.
 */
package com.obsadex.play.ui.play.activity

internal class IntProviderSecond(private val activity: PlayMusicActivity) : () -> Int {
    override fun invoke(): Int = PlayMusicActivity.getNextPlayModeRes(activity)
}
