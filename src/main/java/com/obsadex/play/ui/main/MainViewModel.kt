/*
 * Fetches the member's VIP info and, on success, passes it to UserSession; failures go to the
 * shared default handler.
 */
package com.obsadex.play.ui.main

import androidx.lifecycle.viewModelScope
import com.obsadex.play.repository.ApiRepository
import com.obsadex.play.repository.defaultFailedAndError
import com.obsadex.play.repository.success
import com.cssq.base.base.BaseViewModel
import kotlinx.coroutines.launch
import unnamed.UserSession

class MainViewModel : BaseViewModel<ApiRepository>() {
    fun loadVipInfo() {
        viewModelScope.launch {

            // The request is sent with an empty parameter map.
            val params: HashMap<String, Any> = HashMap()
            repository.vipInfo(params).success {
                //更新会员信息
                UserSession.updateMemberInfo(it)
            }.defaultFailedAndError()
        }
    }
}
