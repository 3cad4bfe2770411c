/*
 * Toggles the current song's collection record based on the clicked view's selection state. An
 * unselected view deletes the record and a selected view inserts a new one. Repository calls run
 * on the caller's dispatcher, while the feedback step switches to the main thread.
 */
package com.obsadex.play.ui.play.activity

import android.view.View
import com.obsadex.play.db.table.MusicCollectionEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.MusicCollectionRepository

/** 未选中时删除收藏，选中时新增收藏，随后在主线程提示结果。 */
internal suspend fun likeToggleCoroutine(view: View, activity: PlayMusicActivity) {
    if (!view.isSelected) {
        val musicId = PlayMusicActivity.requireViewModel(activity).music?.j() ?: ""
        MusicCollectionRepository.delete(musicId)
        // Label and toast updates touch views, so they run on the main dispatcher after the delete
        // returns.
        withContext(Dispatchers.Main) {
            showUnlikeSuccessCoroutine(activity)
        }
    } else {
        val playerViewModel = PlayMusicActivity.getPlayerViewModel(activity)
        val currentSong = playerViewModel.S().value
        // Each column is copied through the current song's accessors, using an empty string or 0
        // when no song is current, so no field is null.
        val entity =
            MusicCollectionEntity(
                musicId = currentSong?.j() ?: "",
                title = currentSong?.l() ?: "",
                artist = currentSong?.f() ?: "",
                album = currentSong?.e() ?: "",
                uri = currentSong?.m() ?: "",
                iconUri = currentSong?.i() ?: "",
                duration = currentSong?.g() ?: 0,
                playCount = currentSong?.k() ?: 0
            )
        MusicCollectionRepository.insert(entity)
        withContext(Dispatchers.Main) {
            showLikeSuccessCoroutine(activity)
        }
    }
}
