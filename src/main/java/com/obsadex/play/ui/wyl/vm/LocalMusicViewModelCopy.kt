/*
 * Loads ringtones stored on the device through LocalRingReader into localList and reports progress
 * through loadState.
 */
package com.obsadex.play.ui.wyl.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obsadex.play.repository.ApiRepository
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.cssq.base.base.BaseViewModel
import kotlinx.coroutines.launch
import unnamed.LoadState
import unnamed.LocalRingReader

class LocalMusicViewModelCopy : BaseViewModel<ApiRepository>() {
    val localList = mutableListOf<RingtoneBean>()
    val loaded = MutableLiveData(false)
    val loadState = MutableLiveData(LoadState.INIT)

    /**
     * Each call replaces localList, so calling twice lists every local ringtone once.
     */
    fun getLocalRing(context: Context) {
        // LOADING is posted before the coroutine is launched, and FINISH follows once the list has
        // been replaced.
        loadState.postValue(LoadState.LOADING)
        viewModelScope.launch {
            // The context is only passed on to LocalRingReader.load, and the list it returns
            // becomes localList as it is.
            val list = LocalRingReader.load(context)
            localList.clear()
            localList.addAll(list)
            loadState.postValue(LoadState.FINISH)
        }
    }


}
