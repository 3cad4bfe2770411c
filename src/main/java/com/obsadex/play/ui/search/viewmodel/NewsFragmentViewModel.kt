/*
 * Loads three kinds of news from the repository, each into its own LiveData that a fragment can
 * observe. Each loader launches a coroutine in viewModelScope and calls getNews with a different
 * infoType and, where given, a limit. It assigns the LiveData only inside the success block, so
 * any other outcome leaves the earlier value untouched. The three loaders share no state and can
 * be called in any order or repeatedly.
 */
package com.obsadex.play.ui.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obsadex.play.repository.ApiRepository
import com.obsadex.play.repository.bean.NewsBean
import com.obsadex.play.repository.success
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.cssq.base.base.BaseViewModel
import kotlinx.coroutines.launch

class NewsFragmentViewModel : BaseViewModel<ApiRepository>() {
    /**
     * 热门推荐
     */
    private var hotRingtones = MutableLiveData<List<RingtoneBean>?>()

    /**
     * 新晋铃声
     */
    private var newRingtones = MutableLiveData<List<RingtoneBean>?>()

    private var loadingState = MutableLiveData<Boolean?>()

    private var errorState = MutableLiveData<Boolean?>()

    var bannerData = MutableLiveData<NewsBean>()

    /**
     * Sends infoType 1 with no limit key and publishes any successful result as the banner.
     */
    fun getBanner() {
        viewModelScope.launch {
            val result = repository.getNews(
                hashMapOf(
                    "infoType" to "1"
                )
            )
            result.success {
                // Assigning value directly is allowed because viewModelScope runs on the main
                // dispatcher.
                bannerData.value = it
            }
        }
    }

    var musicNewsData = MutableLiveData<NewsBean>()

    /**
     * Sends infoType 2 with limit 8; a successful response of, say, 7 items is dropped, and
     * observers keep the previous list.
     */
    fun getMusicNews() {
        viewModelScope.launch {
            val result = repository.getNews(
                hashMapOf(
                    "infoType" to "2",
                    "limit" to "8"
                )
            )

            result.success {
                // Only publish when all eight requested items arrived
                if(it.size == 8){
                    musicNewsData.value = it
                }
            }
        }
    }

    var newsData = MutableLiveData<NewsBean>()

    /**
     * Sends infoType 3 with limit 5 and, unlike getMusicNews, publishes a successful result
     * whatever its size.
     */
    fun getNews() {
        viewModelScope.launch {
            val result = repository.getNews(
                hashMapOf(
                    "infoType" to "3",
                    "limit" to "5"
                )
            )

            result.success{
                newsData.value = it
            }
        }
    }

    private var page = 1
    private var keyword = ""
}
