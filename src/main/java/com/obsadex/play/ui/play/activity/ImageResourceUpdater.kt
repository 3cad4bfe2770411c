/*
 * Function that, whatever View it receives, sets the held ImageView to the resource
 * PlayMusicActivity.getNextPlayModeRes returns for the activity.
 */
package com.obsadex.play.ui.play.activity

import android.view.View
import android.widget.ImageView

internal class ImageResourceUpdater(
    private val imageView: ImageView,
    private val activity: PlayMusicActivity,
) : (View) -> Unit {
    override fun invoke(view: View) = updateIcon(view)

    fun updateIcon(view: View) {
        imageView.setImageResource(PlayMusicActivity.getNextPlayModeRes(activity))
    }
}
