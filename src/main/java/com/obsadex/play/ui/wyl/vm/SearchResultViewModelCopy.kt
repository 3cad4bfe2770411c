/*
 * Pages through a remote ring-list search for the current keyword, twenty items per request,
 * appending results to ringtoneList. The page counter advances only after a successful response,
 * and loadState moves from LOADING to FINISH around every request.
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

class SearchResultViewModelCopy : BaseViewModel<ApiRepository>() {


    /**
     * Holds the next page to request; it stays the same after a failed request, so the next
     * loadNextPage asks for that page again.
     */
    private var page = 1
    val ringtoneList = mutableListOf<RingtoneBean>()
    val loadState = MutableLiveData<LoadState>(LoadState.INIT)
    /**
     * Read when each request is built, so set it before calling refresh.
     */
    var keyword: String = ""


    /**
     * The page parameter shadows the field, so the success block needs the qualified name to
     * advance the field.
     */
    private fun requestList(page: Int) {
        loadState.postValue(LoadState.LOADING)
        viewModelScope.launch {
            val params = HashMap<String, Any>().apply {
                put("name", keyword)
                put("page", page)
                put("pageSize", 20)
            }
            repository.doRingGetRingList(params).success {
                val list = mutableListOf<RingtoneBean>()
                    // A null list adds nothing but still advances the page, and null fields become
                    // empty strings.
                    it.list?.mapTo(list) {
                        RingtoneBean(
                            id = it.id ?: "",
                            song_url = it.song_url ?: "",
                            img = it.img ?: "",
                            title = it.title ?: "",
                            singer = it.singer ?: "",
                            duration = it.duration ?: "",
                            listencount = it.listencount ?: "",
                            lyric_url = it.lyric_url ?: "",
                            false,
                        )
                    }
                ringtoneList.addAll(list)
                //请求成功后页码加一
                this@SearchResultViewModelCopy.page += 1
            }.defaultFailedAndError()
            // Runs after either outcome, so FINISH is posted on failure too.
            loadState.postValue(LoadState.FINISH)
        }
    }

    /**
     * 加载更多
     */
    fun loadNextPage() {
        requestList(this.page)
    }

    /**
     * 刷新
     */
    fun refresh() {
        // Refresh resets the page counter and clears ringtoneList, so page one replaces the old
        // results.
        this.page = 1
        ringtoneList.clear()
        requestList(this.page)
    }
}
