/*
 * Fetches one fixed song response and splits its four groups (lyric, dynamic, reminiscence,
 * warmth) into four separate LiveData lists. A caller triggers the load with getList and observes
 * the lists through the four getters. The request runs in viewModelScope. Results are published
 * only on success. Failures go to defaultFailedAndError, and nothing is published.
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

class FeatureSheetFragmentViewModel : BaseViewModel<ApiRepository>() {
    
    /**
     * Each of these holders is written only by getList and stays empty until the first successful
     * response arrives.
     */
    private val lyricLiveData = MutableLiveData<List<RingtoneBean>>()
    private val dynamicLiveData = MutableLiveData<List<RingtoneBean>>()
    private val reminiscenceLiveData = MutableLiveData<List<RingtoneBean>>()
    private val warmthLiveData = MutableLiveData<List<RingtoneBean>>()
    /**
     * The getters return the mutable type, so observers could also write to these holders.
     */
    fun getLyric(): MutableLiveData<List<RingtoneBean>> = lyricLiveData

    fun getDynamic(): MutableLiveData<List<RingtoneBean>> = dynamicLiveData

    fun getReminiscence(): MutableLiveData<List<RingtoneBean>> = reminiscenceLiveData

    fun getWarmth(): MutableLiveData<List<RingtoneBean>> = warmthLiveData

    fun getList(){
        viewModelScope.launch {
            // The request is sent with an empty parameter map.
            val map = HashMap<String, Any>()
            repository.getSongFixedList(map).success { it ->
                val lyricList = ArrayList<RingtoneBean>()
                val dynamicList = ArrayList<RingtoneBean>()
                val reminiscenceList = ArrayList<RingtoneBean>()
                val warmthList = ArrayList<RingtoneBean>()
                // Each group's entries are unwrapped to their ringtoneBean in response order, so a
                // group with three entries gives a list of three beans.
                it.lyric.forEach { 
                    lyricList.add(it.ringtoneBean)
                }
                it.dynamic.forEach {
                    dynamicList.add(it.ringtoneBean)
                }
                it.reminiscence.forEach {
                    reminiscenceList.add(it.ringtoneBean)
                }
                it.warmth.forEach {
                    warmthList.add(it.ringtoneBean)
                }
                // All four values are set only after every list is built, so observers never see
                // one group from a newer response and another from an older one. Setting value
                // directly works because viewModelScope runs on the main dispatcher.
                lyricLiveData.value = lyricList
                dynamicLiveData.value = dynamicList
                reminiscenceLiveData.value = reminiscenceList
                warmthLiveData.value = warmthList
            }.defaultFailedAndError()
        }
    }
}
