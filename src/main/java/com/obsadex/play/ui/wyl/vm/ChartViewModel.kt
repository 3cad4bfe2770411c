/*
 * Fetches the ranking lists from the repository and keeps one of them, chosen by type, as
 * RingtoneBean entries in rankList. A caller sets type, calls refresh and watches loadState, which
 * goes to LOADING before the request and to FINISH after the result handlers run. rankList is a
 * plain list that no observer is told about, so read it once FINISH arrives.
 */
package com.obsadex.play.ui.wyl.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obsadex.play.repository.ApiRepository
import com.obsadex.play.repository.defaultFailedAndError
import com.obsadex.play.repository.success
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.cssq.base.base.BaseViewModel
import kotlinx.coroutines.launch
import unnamed.LoadState

class ChartViewModel : BaseViewModel<ApiRepository>() {
    /**
     * Filled inside the launched coroutine, which viewModelScope runs on the main dispatcher.
     */
    val rankList = mutableListOf<RingtoneBean>()
    val loadState = MutableLiveData(LoadState.INIT)

    /**
     * Read when the answer arrives, not when the request is sent. The request map is empty, so the
     * answer carries every rank and type only picks which one is kept.
     */
    var type = "1"

    fun refresh() {
        getList()
    }

    /**
     * Each answer replaces the earlier results, so a refresh shows the fetched rank once.
     */
    private fun getList() {
        loadState.postValue(LoadState.LOADING)
        viewModelScope.launch {
            val map = hashMapOf<String, Any>()
            repository.doGetRankV2List(map).success {
                rankList.clear()
                // Any value other than 1, 2 or 3 matches no branch, which leaves rankList empty
                // after the clear above.
                when (type) {
                    "1" -> rankList.addAll(it.hotRank.map { i ->
                        RingtoneBean(
                            i.id.toString(),
                            i.songUrl,
                            i.img,
                            i.title,
                            i.singer,
                            "",
                            "",
                            i.lyricUrl,
                            false
                        )
                    }.toMutableList())

                    "2" -> rankList.addAll(it.upRank.map { i ->
                        RingtoneBean(
                            i.id.toString(),
                            i.songUrl,
                            i.img,
                            i.title,
                            i.singer,
                            "",
                            "",
                            i.lyricUrl,
                            false
                        )
                    }.toMutableList())

                    "3" -> rankList.addAll(it.originalRank.map { i ->
                        RingtoneBean(
                            i.id.toString(),
                            i.songUrl,
                            i.img,
                            i.title,
                            i.singer,
                            "",
                            "",
                            i.lyricUrl,
                            false
                        )
                    }.toMutableList())
                }

            }.defaultFailedAndError()

            // postValue keeps only the latest pending value, so if LOADING has not yet reached the
            // main thread, an observer may see only FINISH.
            loadState.postValue(LoadState.FINISH)
        }

    }
}
