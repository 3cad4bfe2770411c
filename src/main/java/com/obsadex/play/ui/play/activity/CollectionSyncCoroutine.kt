/*
 * Adds or removes the playing track in the music collection according to the like view's selected
 * state, then shows the matching toast on the main thread.
 */
package com.obsadex.play.ui.play.activity

import android.view.View
import com.obsadex.play.db.table.MusicCollectionEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.MusicCollectionRepository

internal suspend fun collectionSync(
    clLikePlay: View,
    playMusicActivity: PlayMusicActivity
) {
    if (!clLikePlay.isSelected) {
        val musicItem = playMusicActivity.requireViewModel().music
        MusicCollectionRepository.delete(musicItem?.j() ?: "")
        // Only the toast runs on the main dispatcher; the repository call runs on whatever
        // dispatcher the caller uses.
        withContext(Dispatchers.Main) {
            cancelCollectToastCoroutine()
        }
    } else {
        // Each field falls back to an empty string or 0 when S() holds no value, so a row is still
        // inserted in that case.
        val cl = MusicCollectionEntity(
            playMusicActivity.getPlayerViewModel().S().value?.j() ?: "",
            playMusicActivity.getPlayerViewModel().S().value?.l() ?: "",
            playMusicActivity.getPlayerViewModel().S().value?.f() ?: "",
            playMusicActivity.getPlayerViewModel().S().value?.e() ?: "",
            playMusicActivity.getPlayerViewModel().S().value?.m() ?: "",
            playMusicActivity.getPlayerViewModel().S().value?.i() ?: "",
            playMusicActivity.getPlayerViewModel().S().value?.g() ?: 0,
            playMusicActivity.getPlayerViewModel().S().value?.k() ?: 0
        )
        MusicCollectionRepository.insert(cl)
        withContext(Dispatchers.Main) {
            collectSuccessToastCoroutine()
        }
    }
}
