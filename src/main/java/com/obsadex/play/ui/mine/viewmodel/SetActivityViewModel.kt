/*
 * Logs the user out by registering a tourist account through the repository, saving the returned
 * login in UserSession, and then signalling the screen through logoutResult.
 */
package com.obsadex.play.ui.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obsadex.play.repository.ApiRepository
import com.obsadex.play.repository.defaultFailedAndError
import com.obsadex.play.repository.success
import com.cssq.base.base.BaseViewModel
import kotlinx.coroutines.launch
import unnamed.UserSession

/**
 * 设置
 */
class SetActivityViewModel : BaseViewModel<ApiRepository>() {

    val logoutResult = MutableLiveData<Boolean>()

    // 退出登录
    fun logout() {
        viewModelScope.launch {
            val result = repository.doRegisterTourist()
            result.success {
                UserSession.saveLoginInfo(it)
                // This is set only after the tourist login is saved, so observers see the new
                // session. On failure nothing is posted.
                logoutResult.value = true
            }.defaultFailedAndError()
        }
    }
}
