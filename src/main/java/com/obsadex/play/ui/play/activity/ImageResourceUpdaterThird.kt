/*
 * Takes a View, ignores which one, and sets the ImageView's resource to
 * PlayMusicActivity.getNextPlayModeRes for the held activity.
 */
package com.obsadex.play.ui.play.activity

import android.view.View
import android.widget.ImageView

internal class ImageResourceUpdaterThird(private val imageView: ImageView, private val activity: PlayMusicActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        updateIcon(view)
    }

    fun updateIcon(view: View) {
        imageView.setImageResource(PlayMusicActivity.getNextPlayModeRes(activity))
    }
}
