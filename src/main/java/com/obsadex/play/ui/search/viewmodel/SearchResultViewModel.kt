/*
 * Runs a paged ringtone search by name, 20 items per page, and publishes each page to one of four
 * LiveData streams. The first page goes to searchResults or searchResultsAlt, and later pages go
 * to moreResults or moreResultsAlt, chosen by AgreementState.isAltVariant() when the response
 * arrives. Callers set the keyword, call reload() for a new search, then call loadNextPage() for
 * each further page.
 */
package com.obsadex.play.ui.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obsadex.play.repository.ApiRepository
import com.obsadex.play.repository.defaultFailedAndError
import com.obsadex.play.repository.success
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.cssq.base.base.BaseViewModel
import kotlinx.coroutines.launch
import unnamed.AgreementState

class SearchResultViewModel : BaseViewModel<ApiRepository>() {
    private val keywords = MutableLiveData<List<String>>()
    private val searchResults: MutableLiveData<List<RingtoneBean>> =
        MutableLiveData<List<RingtoneBean>>(ArrayList())
    private val moreResults: MutableLiveData<List<RingtoneBean>> = MutableLiveData<List<RingtoneBean>>()
    private val searchResultsAlt = MutableLiveData<List<RingtoneBean>>()
    private var moreResultsAlt = MutableLiveData<List<RingtoneBean>>()
    private var keyword = ""
    /**
     * The next page to request. reload() resets it to 1, and getList advances it only on success,
     * so a failed request is retried with the same page.
     */
    private var page = 1

    fun getKeyword(): String {
        return keyword
    }

    fun getSearchResultsAlt(): MutableLiveData<List<RingtoneBean>> {
        return searchResultsAlt
    }

    fun getMoreResultsAlt(): MutableLiveData<List<RingtoneBean>> {
        return moreResultsAlt
    }

    fun getMoreResults(): MutableLiveData<List<RingtoneBean>> {
        return moreResults
    }

    fun getSearchResults(): MutableLiveData<List<RingtoneBean>> {
        return searchResults
    }

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    /**
     * After reload() succeeds, page is 2, so this requests page 2 and its items go to a
     * more-results stream.
     */
    fun loadNextPage() = getList(page)

    fun reload() {
        page = 1
        getList(page)
    }

    private fun getList(page: Int) {
        viewModelScope.launch {
            val map = HashMap<String, Any>()
            map["name"] = keyword
            map["page"] = page
            map["pageSize"] = 20
            var result = repository.doRingGetRingList(map)
            result.success {
                val list = arrayListOf<RingtoneBean>()
                // Missing fields become empty strings and the last flag is false. A null list
                // still publishes an empty page.
                it.list?.forEach { item ->
                    list.add(
                        RingtoneBean(
                            item.id ?: "",
                            item.song_url ?: "",
                            item.img ?: "",
                            item.title ?: "",
                            item.singer ?: "",
                            item.duration ?: "",
                            item.listencount ?: "",
                            item.lyric_url ?: "",
                            false
                        )
                    )
                }
                if (page == 1) {
                    if (AgreementState.isAltVariant()) {
                        searchResultsAlt.value = (list)
                    } else {
                        searchResults.value = (list)
                    }

                } else {
                    if (AgreementState.isAltVariant()) {
                        moreResultsAlt.value = (list)
                    } else {
                        moreResults.value = (list)
                    }

                }
                // Qualified because the page parameter shadows the field, so this advances the
                // counter and not the local copy.
                this@SearchResultViewModel.page++
            }.defaultFailedAndError()

        }
    }

    companion object

}
