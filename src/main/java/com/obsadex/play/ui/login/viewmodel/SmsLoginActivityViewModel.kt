/*
 * Runs a two-step phone login: sendMsg asks the repository to send a verification code to the
 * mobile number, and login submits that number with the code to the mobile register call. Each
 * request runs in viewModelScope and reports success through its own LiveData flag, while failures
 * go to defaultFailedAndError.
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

class SmsLoginActivityViewModel : BaseViewModel<ApiRepository>() {
    val sendMsgResult = MutableLiveData<Boolean>()
    val loginResult = MutableLiveData<Boolean>()

    fun sendMsg(phone: String) {
        viewModelScope.launch {
            val body = HashMap<String, Any>()
            body["mobile"] = phone
            repository.sendVerifyCode(body)
                .success { sendMsgResult.value = true }
                .defaultFailedAndError()
        }

    }

    fun login(phone: String, verifyCode: String) {
        viewModelScope.launch {
            val body = HashMap<String, Any>()
            body["mobile"] = phone
            body["verifyCode"] = verifyCode
            repository.doRegisterByMobile(body)
                .success {
                    // The login info is stored before loginResult becomes true, so the screen
                    // reacting to that flag sees the saved session.
                    UserSession.saveLoginInfo(it)
                    loginResult.value = true
                }.defaultFailedAndError()
        }
    }
}
