/*
 * Fetches ringtone pages from ApiRepository and publishes each result through ringtoneList as a
 * list of RingtoneBean. loadFirstPage is the only public entry and always asks for page 1 with a
 * page size of 20. Each success replaces the LiveData value rather than appending to it.
 */
package com.obsadex.play.ui.playlists.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obsadex.play.repository.ApiRepository
import com.obsadex.play.repository.defaultFailedAndError
import com.obsadex.play.repository.success
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.cssq.base.base.BaseViewModel
import kotlinx.coroutines.launch

class PlayListDetailModel : BaseViewModel<ApiRepository>() {
    val ringtoneList = MutableLiveData<List<RingtoneBean>>()
    private fun fetchPage(page: Int) {
        viewModelScope.launch {
            val hashMap = HashMap<String, Any>()
            hashMap["page"] = page
            hashMap["pageSize"] = 20
            // Each item's nullable fields become empty strings and the final flag starts false; a
            // null list still posts an empty list. Failures are passed to defaultFailedAndError.
            repository.doRingGetRingList(hashMap).success { listBean ->
                ringtoneList.value = ArrayList<RingtoneBean>().apply {
                    listBean.list?.forEach { item ->
                        add(RingtoneBean(item.id.orEmpty(),item.song_url.orEmpty(),item.img.orEmpty(),item.title.orEmpty(),item.singer.orEmpty(),item.duration.orEmpty(),item.listencount.orEmpty(),item.lyric_url.orEmpty(),false))
                    }
                }
            }.defaultFailedAndError()
        }
    }
    fun loadFirstPage() { fetchPage(1) }
}
