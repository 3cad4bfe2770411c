/*
 * Fetches the three rank lists in one request and publishes them whole, with no truncation, as a
 * single list of lists through one LiveData. getList launches a coroutine in viewModelScope, calls
 * doGetRankList with an empty map, converts every item of hot_rank, up_rank and original_rank into
 * a RingtoneBean with nulls replaced by empty strings, and sets the value only inside the success
 * block; other outcomes go to defaultFailedAndError.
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

class RankListFragmentViewModel: BaseViewModel<ApiRepository>() {
    /**
     * When set, the outer list always has exactly three entries, though any inner list may be
     * empty; observers pick a rank by index.
     */
    private val rankLists = MutableLiveData<List<ArrayList<RingtoneBean>>>()

    val getRankLists: MutableLiveData<List<ArrayList<RingtoneBean>>>
        get() = rankLists

    fun getList() {
        viewModelScope.launch {
            val map = hashMapOf<String, Any>()
            repository.doGetRankList(map)
                .success {
                    val hotList = arrayListOf<RingtoneBean>()
                    val upList = arrayListOf<RingtoneBean>()
                    val originalList = arrayListOf<RingtoneBean>()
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
                    // Indices are fixed by this order: 0 is hot, 1 is up, 2 is original, the
                    // reverse of how HotRankFragmentViewModel assigns them to its first and third
                    // LiveData; apply only serves to assign the new list.
                    arrayListOf(hotList, upList, originalList).apply {
                        getRankLists.value = this
                    }

                }
                .defaultFailedAndError()
        }
    }
}
