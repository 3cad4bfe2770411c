/*
 * Binds a phone number in two steps. doSendCode checks the number's registration status and
 * requests a code only when the number is unregistered. doBind then submits the number and code,
 * saves the number in UserSession and sets bindSuccess. Results reach observers through read-only
 * LiveData, and failed requests go to defaultFailedAndError. Both calls run in viewModelScope.
 */
package com.obsadex.play.ui.mine.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obsadex.play.repository.ApiRepository
import com.obsadex.play.repository.defaultFailedAndError
import com.obsadex.play.repository.success
import com.cssq.base.base.BaseViewModel
import com.cssq.base.util.ToastUtil
import kotlinx.coroutines.launch
import unnamed.UserSession

class BindMobileViewModel : BaseViewModel<ApiRepository>() {

    private val _sendCodeSuccess = MutableLiveData<Boolean>()
    /**
     * Set only to true, once for each successful send.
     */
    val sendCodeSuccess: LiveData<Boolean> get() = _sendCodeSuccess

    private val _bindSuccess = MutableLiveData<Boolean>()
    val bindSuccess: LiveData<Boolean> get() = _bindSuccess

    fun doSendCode(phone: String) {
        viewModelScope.launch {
            val map = HashMap<String, Any>()
            map["mobile"] = phone
            repository.doCenterCheckMobileStatus(map).success {
                val map1 = HashMap<String, Any>()
                map1["mobile"] = phone
                // Only unregistered numbers ("0") may receive a verification code
                if (it.isRegister?.toIntOrNull() == 0) {
                    // This request runs only after the status check succeeds, and its failures are
                    // handled separately.
                    repository.sendVerifyCode(map1).success {

                        _sendCodeSuccess.value = true

                    }.defaultFailedAndError()
                } else {
                    ToastUtil.showShort("该手机号已注册")
                }
            }.defaultFailedAndError()
        }
    }

    fun doBind(phone: String, code: String) {
        viewModelScope.launch {
            val map = HashMap<String, Any>()
            map["mobile"] = phone
            map["verifyCode"] = code
            repository.bindingMobile(map).success {
                // The number is saved before bindSuccess is set, so observers already see it
                // stored.
                UserSession.saveMobile(phone)
                _bindSuccess.value = true
            }.defaultFailedAndError()
        }
    }
}
