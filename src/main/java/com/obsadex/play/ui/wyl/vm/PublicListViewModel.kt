/*
 * Loads ringtones from one of three stored sources (collection, play history, often-played) into
 * one shared ringtoneList, converting each record into RingtoneBean so one screen can show any of
 * them. Each loader empties the list and posts LOADING, then reads its repository in
 * viewModelScope and posts FINISH after appending, so observers should read ringtoneList only
 * after FINISH.
 */
package com.obsadex.play.ui.wyl.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obsadex.play.repository.ApiRepository
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.cssq.base.base.BaseViewModel
import kotlinx.coroutines.launch
import unnamed.LoadState
import unnamed.MusicCollectionRepository
import unnamed.OftenRepository
import unnamed.RingHistoryRepository

class PublicListViewModel : BaseViewModel<ApiRepository>(){

    /**
     * All three loaders fill this same instance in place, so its contents belong to whichever
     * loader ran last.
     */
    val ringtoneList = mutableListOf<RingtoneBean>()
    /**
     * Starts at INIT, then goes from LOADING to FINISH on each load.
     */
    val loadState = MutableLiveData<LoadState>(LoadState.INIT)

    fun loadCollectData() {
        ringtoneList.clear()
        loadState.postValue(LoadState.LOADING)
        viewModelScope.launch {
            // A null result becomes an empty list, so the load still ends with FINISH and an empty
            // ringtoneList.
            val list = MusicCollectionRepository.getMusicCollection() ?: mutableListOf()
            ringtoneList.addAll(
                list.map {
                    // The stored duration is turned into its string form, for example 215 becomes
                    // "215".
                    RingtoneBean(
                        id = it.musicId,
                        song_url = it.uri,
                        img = it.iconUri,
                        title = it.title,
                        singer = it.artist,
                        duration = it.duration.toString()
                    )
                }
            )
            loadState.postValue(LoadState.FINISH)
        }
    }

    fun loadHistoryData() {
        ringtoneList.clear()
        loadState.postValue(LoadState.LOADING)
        viewModelScope.launch {
            // A null history result is handled the same way, ending with FINISH and no items.
            val list = RingHistoryRepository.getAll() ?: mutableListOf()
            ringtoneList.addAll(
                list.map {
                    RingtoneBean(
                        id = it.musicId,
                        song_url = it.uri,
                        img = it.iconUri,
                        title = it.title,
                        singer = it.artist,
                        duration = it.duration.toString()
                    )
                }
            )
            loadState.postValue(LoadState.FINISH)
        }
    }

    /**
     * Like the other loaders this one clears ringtoneList first, so calling it again shows the
     * items once.
     */
    fun loadOftenData(){
        ringtoneList.clear()
        loadState.postValue(LoadState.LOADING)
        viewModelScope.launch {
            val list = OftenRepository.loadOftenList() ?: mutableListOf()
            ringtoneList.addAll(
                list.map {
                    // Often-played records supply no duration here, so it is set to the empty
                    // string.
                    RingtoneBean(
                        id = it.musicId,
                        song_url = it.musicUrl,
                        img = it.musicIconUrl,
                        title = it.musicName,
                        singer = it.musicSinger,
                        duration = ""
                    )
                }
            )
            loadState.postValue(LoadState.FINISH)
        }
    }
}
