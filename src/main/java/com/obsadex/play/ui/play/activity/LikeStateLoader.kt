/*
 * Looks up whether the item's musicId has a collection record and reflects that on the ivLike
 * view, switching to the main thread only for the view update.
 */
package com.obsadex.play.ui.play.activity

import android.widget.ImageView
import android.widget.TextView
import com.whcy.musicfree.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import snow.player.audio.MusicItem
import unnamed.AgreementState
import unnamed.MusicCollectionRepository

/**
 * 加载歌曲的收藏状态，并在主线程更新收藏按钮。
 */
internal class LikeStateLoader(
    private val item: MusicItem,
    private val activity: PlayMusicActivity,
) {
    suspend operator fun invoke() {
        val musicId = item.musicId
        val isLiked = MusicCollectionRepository.findByMusicId(musicId) != null
        withContext(Dispatchers.Main) {
            // The same ivLike id is read as a TextView with a label or as an ImageView, chosen by
            // AgreementState; a missing view is skipped.
            if (AgreementState.hasTextLikeButton()) {
                activity.findViewById<TextView>(R.id.ivLike)?.apply {
                    isSelected = isLiked
                    text = if (isLiked) "取消收藏" else "收藏"
                }
            } else {
                activity.findViewById<ImageView>(R.id.ivLike)?.apply {
                    isSelected = isLiked
                }
            }
        }
    }
}
