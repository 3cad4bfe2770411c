/*
 * Holds private LiveData for hot keywords, recommended keywords and recommended ringtones, each
 * typed to allow null as well as a list.
 */
package com.obsadex.play.ui.search.viewmodel

import androidx.lifecycle.MutableLiveData
import com.obsadex.play.repository.ApiRepository
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.cssq.base.base.BaseViewModel

class SearchRecommendFragmentViewModel : BaseViewModel<ApiRepository>() {
    private val hotKeywords = MutableLiveData<List<String>?>()
    private val recommendKeywords = MutableLiveData<List<String>?>()
    private val recommendRingtones = MutableLiveData<List<RingtoneBean>?>()
}
