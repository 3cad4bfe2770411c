/*
 * Builds cold flows that run repository reads on Dispatchers.IO: song counts for three
 * repositories, the list of sheets, and sheet creation, which turns a result-code callback into a
 * Boolean. Each call makes a new flow, so nothing runs until it is collected.
 */
package com.obsadex.play.ui.mine.viewmodel

import com.obsadex.play.db.table.SheetEntity
import com.obsadex.play.repository.ApiRepository
import com.cssq.base.base.BaseViewModel
import com.didichuxing.doraemonkit.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import unnamed.MusicCollectionRepository
import unnamed.OftenSongRepository
import unnamed.RecentlySongRepository
import unnamed.SheetRepository

class SongViewModel : BaseViewModel<ApiRepository>() {

    /**
     * Emits false after a toast when the callback code is -1 (creation limit) or -2 (name taken),
     * and true for any other code.
     */
    fun createSheet(name: String) = callbackFlow {
        SheetRepository.createSheet(name) {
            when (it) {
                -1 -> {
                    ToastUtils.showShort( "最多创建15个歌单")
                    trySend(false)
                }

                -2 -> {
                    ToastUtils.showShort( "歌单名称已存在")
                    trySend(false)
                }

                else -> {
                    trySend(true)
                }
            }
        }
        // callbackFlow requires awaitClose; it keeps the channel open for the callback, so the
        // flow ends only when the collector cancels.
        awaitClose {

        }
    }.flowOn(Dispatchers.IO)

    fun loadLoveCount(): Flow<Int> = flow {
        val songs = MusicCollectionRepository.getLoveSongs()
        // A null list counts as 0; the two counts below follow the same rule.
        emit(songs?.size ?: 0)
    }.flowOn(Dispatchers.IO)

    fun loadOftenCount(): Flow<Int> = flow {
        val songs = OftenSongRepository.getOftenSongs()
        emit(songs?.size ?: 0)
    }.flowOn(Dispatchers.IO)

    fun loadRecentlyCount(): Flow<Int> = flow {
        val songs = RecentlySongRepository.getRecentlySongs()
        emit(songs?.size ?: 0)
    }.flowOn(Dispatchers.IO)

    fun loadSheetData(): Flow<List<SheetEntity>> =  flow{
        val sheets = SheetRepository.getAllSheets()
        emit(sheets)
    }.flowOn(Dispatchers.IO)
}
