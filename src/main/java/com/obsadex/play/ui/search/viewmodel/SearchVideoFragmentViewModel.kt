/*
 * Holds private video-list LiveData, a page counter starting at 1 and an empty keyword, with no
 * methods that read or write them.
 */
package com.obsadex.play.ui.search.viewmodel

import androidx.lifecycle.MutableLiveData
import com.obsadex.play.repository.ApiRepository
import com.obsadex.play.repository.bean.VideoBean
import com.cssq.base.base.BaseViewModel

class SearchVideoFragmentViewModel: BaseViewModel<ApiRepository>()  {
    private var videos = MutableLiveData<List<VideoBean>>()
    private var searchVideos = MutableLiveData<List<VideoBean>>()
    private var page = 1
    private var keyword = ""

}
