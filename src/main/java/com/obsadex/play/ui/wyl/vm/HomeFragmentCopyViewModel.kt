/*
 * Fetches the ring lists on each refresh and rebuilds three RingtoneBean lists from the answer.
 * mainList always holds every hot song, while what altList and extraList receive depends on
 * AgreementState.isAgreed(). loadState goes to LOADING and then FINISH around the request, and
 * callers read the plain lists after FINISH.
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
import unnamed.AgreementState
import unnamed.LoadState

class HomeFragmentCopyViewModel : BaseViewModel<ApiRepository>() {

    val mainList = mutableListOf<RingtoneBean>()
    val altList = mutableListOf<RingtoneBean>()
    val extraList = mutableListOf<RingtoneBean>()

    /**
     * Starts at FINISH rather than INIT, so an observer sees a finished state before the first
     * refresh.
     */
    val loadState = MutableLiveData(LoadState.FINISH)

    fun refresh() {
        getList()
    }

    /**
     * Each answer replaces the entries of all three lists, so a refresh shows them once.
     */
    private fun getList() {
        loadState.postValue(LoadState.LOADING)
        viewModelScope.launch {
            val map = hashMapOf<String, Any>()
            repository.doRingGetRingV2List(map).success {
                // All three lists are cleared together. A list that the branch below leaves
                // unfilled, such as extraList when not agreed, therefore ends empty rather than
                // keeping older entries.
                mainList.clear()
                altList.clear()
                extraList.clear()
                mainList.addAll(it.hotList.map { i ->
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

                // When not agreed, altList takes the whole recommendList and extraList stays
                // empty.
                if (!AgreementState.isAgreed()) {
                    altList.addAll(it.recommendList.map { i ->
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
                } else {
                    // Each mapping builds new RingtoneBean objects from hotList. Ids become
                    // strings, and the two empty strings and false are the same for every entry.
                    val list = it.hotList.map { i ->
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
                    }.toMutableList()

                    // up to 9 hot songs in random order
                    altList.addAll(list
                        .shuffled()
                        .take(9))

                    // Shuffled separately from altList, so the two picks can share songs. With 20
                    // hot songs each list gets 9; with 5 hot songs each gets all 5 in its own
                    // order.
                    extraList.addAll(it.hotList.map { i ->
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
                    }.toMutableList()
                        .shuffled()
                        .take(9))
                }
            }.defaultFailedAndError()
            // Posted after the handlers run. Because postValue keeps only the latest pending
            // value, an observer may miss LOADING.
            loadState.postValue(LoadState.FINISH)
        }
    }
}
