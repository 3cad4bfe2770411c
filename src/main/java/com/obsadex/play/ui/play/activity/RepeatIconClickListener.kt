/*
 * Click handler that replaces its ImageView's image with the resource id that
 * PlayMusicActivity.getNextPlayModeRes returns for the held activity.
 */
package com.obsadex.play.ui.play.activity

import android.view.View
import android.widget.ImageView

/** 点击后刷新播放模式图标 */
internal class RepeatIconClickListener(
    private val imageView: ImageView,
    private val activity: PlayMusicActivity
) {
    fun onRepeatIconClick(view: View) {
        imageView.setImageResource(
            PlayMusicActivity.getNextPlayModeRes(activity)
        )
    }
}
