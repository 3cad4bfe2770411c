/*
 * Loads a ranking list from ApiRepository and publishes it to the UI as lists of RankItem through
 * a shared flow. loadRankList picks its source by mode. In ringtone mode it fetches three rank
 * lists and keeps the one that matches the title; otherwise it fetches one page of ringtones and
 * samples it at random. Every source record becomes a RingtoneBean with null fields replaced by
 * empty strings, and convertList then wraps the beans and inserts one RankItem(1). Each call
 * launches its own coroutine, so overlapping calls may emit in whatever order they complete.
 */
package com.obsadex.play.ui.rank.viewmodel

import androidx.lifecycle.viewModelScope
import com.obsadex.play.repository.ApiRepository
import com.obsadex.play.repository.defaultFailedAndError
import com.obsadex.play.repository.success
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.cssq.base.base.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import unnamed.RankItem

class RankViewModel : BaseViewModel<ApiRepository>() {
    /**
     * With no replay and no buffer, an emission made while nothing collects rankState is dropped,
     * so the UI has to be collecting before a load finishes.
     */
    private val rankEvents = MutableSharedFlow<List<RankItem>>()
    val rankState: SharedFlow<List<RankItem>> = rankEvents.asSharedFlow()

    /**
     * Wraps each bean as RankItem(0, bean) in input order, then adds one RankItem(1) at index
     * min(3, size). For 10 beans the result has 11 items with RankItem(1) at index 3; for 2 beans
     * it becomes the third and last item; an empty input stays empty.
     */
    private fun convertList(list: List<RingtoneBean>): List<RankItem> {
        val items = mutableListOf<RankItem>()

        for (item in list) {
            items.add(RankItem(0, item))
        }

        // Insert a type-1 item after the first three entries (or at the end if fewer)
        if (items.isNotEmpty()) {
            items.add(minOf(3, items.size), RankItem(1))
        }

        return items
    }

    /**
     * 获取铃声排行榜列表
     */
    fun loadRankList(isRingToneMode: Boolean, title: String) {
        viewModelScope.launch {
            if (isRingToneMode) {
                // The rank request is sent with an empty parameter map.
                val params = HashMap<String, Any>()
                val result = repository.doGetRankList(params)
                result.success { songRankListBean ->
                    val hotRankList = mutableListOf<RingtoneBean>()
                    val upRankList = mutableListOf<RingtoneBean>()
                    val originalRankList = mutableListOf<RingtoneBean>()
                    // All three lists are converted on every response, even though only one of
                    // them is emitted.
                    songRankListBean.hot_rank.forEach {
                        hotRankList.add(
                            RingtoneBean(
                            it.id ?: "",
                            it.song_url ?: "",
                            it.img ?: "",
                            it.title ?: "",
                            it.singer ?: "",
                            it.duration ?: "",
                            it.listencount ?: "",
                            it.lyric_url ?: ""
                        ))
                    }
                    songRankListBean.up_rank.forEach {
                        upRankList.add(
                            RingtoneBean(
                            it.id ?: "",
                            it.song_url ?: "",
                            it.img ?: "",
                            it.title ?: "",
                            it.singer ?: "",
                            it.duration ?: "",
                            it.listencount ?: "",
                            it.lyric_url ?: ""
                        ))
                    }
                    songRankListBean.original_rank.forEach {
                        originalRankList.add(
                            RingtoneBean(
                            it.id ?: "",
                            it.song_url ?: "",
                            it.img ?: "",
                            it.title ?: "",
                            it.singer ?: "",
                            it.duration ?: "",
                            it.listencount ?: "",
                            it.lyric_url ?: ""
                        ))
                    }
                    // Only these three titles emit anything; any other title leaves the response
                    // unused. Each chosen list is cut to its first 10 entries, so at most 11 items
                    // reach the flow.
                    when (title) {
                        "热歌榜" -> {
                            rankEvents.emit(convertList(hotRankList.take(10)))
                        }

                        "流行榜" -> {
                            rankEvents.emit(convertList(originalRankList.take(10)))
                        }

                        "精选榜" -> {
                            rankEvents.emit(convertList(upRankList.take(10)))
                        }
                    }
                }.defaultFailedAndError()

            } else {
                val params = HashMap<String, Any>()
                // Only the first page of up to 50 ringtones is requested.
                params["page"] = 1
                params["pageSize"] = 50
                val result = repository.doRingGetRingList(params)
                // The list is shuffled and then cut to 20, so each load shows a different random
                // subset, plus the inserted RankItem(1). A null response list produces an empty
                // list, and that empty list is still emitted.
                result.success { response ->
                    val list = mutableListOf<RingtoneBean>()
                    response.list?.forEach {
                        list.add(
                            RingtoneBean(
                            it.id ?: "",
                            it.song_url ?: "",
                            it.img ?: "",
                            it.title ?: "",
                            it.singer ?: "",
                            it.duration ?: "",
                            it.listencount ?: "",
                            it.lyric_url ?: ""
                        ))
                    }
                    //随机
                    rankEvents.emit(convertList(list.shuffled().take(20)))
                }.defaultFailedAndError()
            }
        }
    }
}
