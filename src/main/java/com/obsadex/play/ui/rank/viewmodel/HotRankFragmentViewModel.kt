/*
 * Fetches the three rank lists in one request and publishes at most ten RingtoneBeans from each
 * through three LiveData. getList launches a coroutine in viewModelScope, calls doGetRankList,
 * converts hot_rank, up_rank and original_rank item by item with the same null-to-empty-string
 * rule, then truncates each list; values are set only in the success block, and other outcomes go
 * to defaultFailedAndError.
 */
package com.obsadex.play.ui.rank.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obsadex.play.repository.ApiRepository
import com.obsadex.play.repository.defaultFailedAndError
import com.obsadex.play.repository.success
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.cssq.base.base.BaseViewModel
import kotlinx.coroutines.launch

class HotRankFragmentViewModel : BaseViewModel<ApiRepository>() {
    private val listOne = MutableLiveData<List<RingtoneBean>>()
    private val listTwo = MutableLiveData<List<RingtoneBean>>()
    private val listThree = MutableLiveData<List<RingtoneBean>>()

    val getListOne: MutableLiveData<List<RingtoneBean>>
        get() = listOne
    val getListTwo: MutableLiveData<List<RingtoneBean>>
        get() = listTwo
    val getListThree: MutableLiveData<List<RingtoneBean>>
        get() = listThree

    /**
     * Each call issues a new request; if two overlap, whichever succeeds last sets all three
     * values.
     */
    fun getList() {
        viewModelScope.launch {
            // Left empty, so no page or pageSize is sent, unlike FeaturedRankFragmentViewModel.
            val map = hashMapOf<String, Any>()
            repository.doGetRankList(map)
                .success {
                    val hotList = arrayListOf<RingtoneBean>()
                    val upList = arrayListOf<RingtoneBean>()
                    val originalList = arrayListOf<RingtoneBean>()
                    // Each source list keeps the order it arrives in, which the take(10) calls
                    // below rely on.
                    hot_rank.forEach {
                        val bean = RingtoneBean(
                            it.id ?: "",
                            it.song_url ?: "",
                            it.img ?: "",
                            it.title ?: "",
                            it.singer ?: "",
                            it.duration ?: "",
                            it.listencount ?: "",
                            it.lyric_url ?: "",
                            false
                        )
                        hotList.add(bean)
                    }
                    up_rank.forEach {
                        val bean = RingtoneBean(
                            it.id ?: "",
                            it.song_url ?: "",
                            it.img ?: "",
                            it.title ?: "",
                            it.singer ?: "",
                            it.duration ?: "",
                            it.listencount ?: "",
                            it.lyric_url ?: "",
                            false
                        )
                        upList.add(bean)
                    }
                    original_rank.forEach {
                        val bean = RingtoneBean(
                            it.id ?: "",
                            it.song_url ?: "",
                            it.img ?: "",
                            it.title ?: "",
                            it.singer ?: "",
                            it.duration ?: "",
                            it.listencount ?: "",
                            it.lyric_url ?: "",
                            false
                        )
                        originalList.add(bean)
                    }

                    // The LiveData do not follow the order the sources are read in: getListOne
                    // gets original_rank, getListTwo gets up_rank, getListThree gets hot_rank.
                    // Order is kept and only the first ten survive, e.g. 25 hot entries yield
                    // entries 1 to 10, while 4 yield all 4.
                    getListOne.value = originalList.take(10).toMutableList()
                    getListTwo.value = upList.take(10).toMutableList()
                    getListThree.value = hotList.take(10).toMutableList()
                }
                .defaultFailedAndError()
        }
    }
}
