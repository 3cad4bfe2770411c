/*
 * Loads songs for a ranking screen into one LiveData, taking one of two paths chosen by a flag.
 * The plain path requests the first page of the general ring list and publishes a random 20. The
 * rank path requests all rank groups at once. It converts each group to RingtoneBean. It then uses
 * AgreementState and the screen title to pick one group, trimmed to 10. Both paths write the same
 * holder, so whichever request finishes last sets what observers see.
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
import unnamed.AgreementState

class FeaturedRankActivityViewModel : BaseViewModel<ApiRepository>() {

    /**
     * This is the single output for both branches of getList. A title that matches no case leaves
     * the previous value in place.
     */
    private val rankLiveData = MutableLiveData<List<RingtoneBean>>()

    fun getRankList(): MutableLiveData<List<RingtoneBean>> = rankLiveData

    /**
     * isRankIds selects the data source. title matters only in the rank branch, where it must
     * exactly equal one of the literal strings below.
     */
    fun getList(isRankIds: Boolean, title: String) {
        viewModelScope.launch {
            if (!isRankIds) {
                val map = HashMap<String, Any>()
                // This asks for page 1 with 50 items, which is the pool the random 20 are drawn
                // from.
                map["page"] = 1
                map["pageSize"] = 50

                repository.doRingGetRingList(map).success {
                    val listData = arrayListOf<RingtoneBean>()
                    // A null list adds nothing, so an empty list is published. Null fields become
                    // empty strings, and the last argument is always false.
                    it.list?.forEach {
                        listData.add(
                            RingtoneBean(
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
                        )
                    }
                    // Shuffling happens before trimming, so each call picks a new random subset.
                    // For example, 50 items give 20 random ones, and 12 items give all 12 in
                    // random order.
                    val list = listData.shuffled().take(20).toMutableList()
                    rankLiveData.value = list
                }.defaultFailedAndError()
            } else {
                // The rank request is sent with an empty parameter map.
                val map = HashMap<String, Any>()
                repository.doGetRankList(map).success {
                    val hotList = arrayListOf<RingtoneBean>()
                    val upList = arrayListOf<RingtoneBean>()
                    val originalList = arrayListOf<RingtoneBean>()
                    val otherList = arrayListOf<RingtoneBean>()
                    // hot_rank, up_rank and original_rank are iterated with no null check. Only
                    // other_rank below is guarded with isNullOrEmpty.
                    it.hot_rank.forEach {
                        hotList.add(
                            RingtoneBean(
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
                        )
                    }
                    it.up_rank.forEach {
                        upList.add(
                            RingtoneBean(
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
                        )
                    }
                    it.original_rank.forEach {
                        originalList.add(
                            RingtoneBean(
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
                        )
                    }
                    // otherList is read only by the fourth title case in the second-version
                    // branch. Every other branch ignores it.
                    if (!it.other_rank.isNullOrEmpty()) {
                        it.other_rank.forEach {
                            otherList.add(
                                RingtoneBean(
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
                            )
                        }
                    }

                    when {
                        // The version checks run in order, so the first one that is true wins. The
                        // else branch covers the case where neither check matches.
                        AgreementState.isFirstVersion() -> {
                            when (title) {
                                "热歌榜" -> {
                                    // take(10) keeps the server's order, unlike the shuffled plain
                                    // path. For example, 25 hot entries give the first 10, and 4
                                    // entries give all 4.
                                    rankLiveData.value = hotList.take(10).toMutableList()
                                }

                                "飙升榜" -> {
                                    rankLiveData.value = upList.take(10).toMutableList()
                                }

                                "巅峰潮流榜" -> {
                                    rankLiveData.value = originalList.take(10).toMutableList()
                                }
                            }
                        }
                        AgreementState.isSecondVersion() ->{
                            when (title) {
                                "热歌榜" -> {
                                    rankLiveData.value = hotList.take(10).toMutableList()
                                }

                                "甄选榜" -> {
                                    // In this branch the second title maps to upList and the third
                                    // to originalList.
                                    rankLiveData.value = upList.take(10).toMutableList()
                                }

                                "必听榜" -> {
                                    rankLiveData.value = originalList.take(10).toMutableList()
                                }
                                "情歌榜" ->{
                                    // If other_rank was null or empty, this title publishes an
                                    // empty list.
                                    rankLiveData.value = otherList.take(10).toMutableList()
                                }
                            }
                        }
                        else -> {
                            when (title) {
                                "热歌榜" -> {
                                    rankLiveData.value = hotList.take(10).toMutableList()
                                }

                                "流行榜" -> {
                                    // In this branch the mapping is reversed: the second title
                                    // gets originalList and the third gets upList. Changing the
                                    // titles or group order means checking each branch separately.
                                    rankLiveData.value = originalList.take(10).toMutableList()
                                }

                                "新歌榜" -> {
                                    rankLiveData.value = upList.take(10).toMutableList()
                                }
                            }
                        }
                    }
                }.defaultFailedAndError()
            }
        }
    }
}
