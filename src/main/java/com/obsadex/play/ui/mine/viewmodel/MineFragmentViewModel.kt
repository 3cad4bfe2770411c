/*
 * Keeps private LiveData holders for a VipTypeBean list, two Int values and a CenterInfoBean, and
 * exposes only the CenterInfoBean holder as read-only centerInfo.
 */
package com.obsadex.play.ui.mine.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obsadex.play.repository.ApiRepository
import com.obsadex.play.repository.bean.CenterInfoBean
import com.obsadex.play.repository.bean.VipTypeBean
import com.cssq.base.base.BaseViewModel

class MineFragmentViewModel : BaseViewModel<ApiRepository>() {

    private var vipTypes = MutableLiveData<List<VipTypeBean>>()
    private var mutableIntOne = MutableLiveData<Int>()
    private var mutableIntTwo = MutableLiveData<Int>()
    private val mutableCenterInfo = MutableLiveData<CenterInfoBean>()
    /**
     * The getter upcasts the private MutableLiveData, so observers can read values but not post
     * them.
     */
    val centerInfo: LiveData<CenterInfoBean> get() = mutableCenterInfo

}
