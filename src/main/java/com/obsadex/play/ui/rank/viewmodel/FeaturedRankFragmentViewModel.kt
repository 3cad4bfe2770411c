/*
 * Fetches one page of ringtones and publishes three separately shuffled samples of it through
 * three LiveData. getList launches a coroutine in viewModelScope, calls doRingGetRingList, turns
 * each item into a RingtoneBean, and sets all three values together only inside the success block;
 * other outcomes go to defaultFailedAndError.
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

class FeaturedRankFragmentViewModel : BaseViewModel<ApiRepository>() {
    private val listOne = MutableLiveData<List<RingtoneBean>>()
    private val listTwo = MutableLiveData<List<RingtoneBean>>()
    private val listThree = MutableLiveData<List<RingtoneBean>>()

    /**
     * The getters return the backing MutableLiveData itself, not a read-only view, so observers
     * receive exactly what getList posts.
     */
    val getListOne: MutableLiveData<List<RingtoneBean>>
        get() = listOne
    val getListTwo: MutableLiveData<List<RingtoneBean>>
        get() = listTwo
    val getListThree: MutableLiveData<List<RingtoneBean>>
        get() = listThree

    fun getList() {
        viewModelScope.launch {
            val map = hashMapOf<String, Any>()
            map["page"] = 1// 第几页
            map["pageSize"] = 50// 每页条数
            repository.doRingGetRingList(map)
                .success {
                    val ringtones = arrayListOf<RingtoneBean>()
                    // A null list leaves ringtones empty, and all three LiveData then receive empty
                    // lists rather than being skipped.
                    list?.forEach {
                        // Null fields become empty strings, so no bean carries null text.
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
                        ringtones.add(bean)
                    }
                    // each list shows 5 randomly picked entries
                    getListOne.value = ringtones.shuffled().take(5).toMutableList()
                    // Each list reshuffles the full set on its own, so the same ringtone can
                    // appear in more than one list; with only 3 entries fetched, take(5) yields
                    // all 3 in each list, in differing orders.
                    getListTwo.value = ringtones.shuffled().take(5).toMutableList()
                    getListThree.value = ringtones.shuffled().take(5).toMutableList()
                }
                .defaultFailedAndError()
        }
    }
}
