/*
 * On each invocation with any View, the ImageView is given the image resource from
 * PlayMusicActivity.getNextPlayModeRes for the activity.
 */
package com.obsadex.play.ui.play.activity

import android.view.View
import android.widget.ImageView

internal class ImageResourceUpdaterSecond(private val imageView: ImageView, private val activity: PlayMusicActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        updateIcon(view)
    }

    fun updateIcon(view: View) {
        imageView.setImageResource(PlayMusicActivity.getNextPlayModeRes(activity))
    }
}
