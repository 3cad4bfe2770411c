/*
 * Exchanges a WeChat authorization code for a login through the repository's register call, saves
 * the returned login info in UserSession, then reports success by setting loginResult to true.
 */
package com.obsadex.play.ui.login.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obsadex.play.repository.ApiRepository
import com.obsadex.play.repository.defaultFailedAndError
import com.obsadex.play.repository.success
import com.cssq.base.base.BaseViewModel
import kotlinx.coroutines.launch
import unnamed.UserSession

class LoginActivityViewModel : BaseViewModel<ApiRepository>() {
    val loginResult = MutableLiveData<Boolean>()
    private val registerResult = MutableLiveData<Boolean>()

    fun loginByWechat(code: String) {
        viewModelScope.launch {
            val map = HashMap<String, Any>()
            map["code"] = code
            repository.doRegisterByWechat(map).success {
                UserSession.saveLoginInfo(it)
                // Set only after the session is saved, so an observer reacting to it already finds
                // the new login stored.
                loginResult.value = true
            }.defaultFailedAndError()
        }
    }

}
