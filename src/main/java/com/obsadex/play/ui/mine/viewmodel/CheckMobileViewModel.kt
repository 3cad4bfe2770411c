/*
 * Requests a verification code for a phone number and checks a phone-and-code pair through
 * ApiRepository, each inside a viewModelScope coroutine. The only results the UI sees are two
 * Boolean LiveData, set to true in the success block; failed calls go to defaultFailedAndError.
 */
package com.obsadex.play.ui.mine.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obsadex.play.repository.ApiRepository
import com.obsadex.play.repository.defaultFailedAndError
import com.obsadex.play.repository.success
import com.cssq.base.base.BaseViewModel
import kotlinx.coroutines.launch

class CheckMobileViewModel : BaseViewModel<ApiRepository>() {

    private val checkMutable = MutableLiveData<Boolean>()
    val checkResult: LiveData<Boolean> get() = checkMutable

    private val sendCodeMutable = MutableLiveData<Boolean>()
    val sendCodeResult: LiveData<Boolean> get() = sendCodeMutable

    fun doCheck(phone: String, code: String) {
        viewModelScope.launch {
            // Each call builds a fresh map, and the keys mobile and verifyCode are handed
            // unchanged to the repository.
            val params: MutableMap<String, Any> = HashMap()
            params["mobile"] = phone
            params["verifyCode"] = code
            val result = repository.doCenterCheckMobileVerifyCode(params)
            result.success {
                // Setting value directly works because viewModelScope runs on the main dispatcher,
                // and neither LiveData is ever set to false.
                checkMutable.value = true
            }.defaultFailedAndError()
        }
    }

    fun doSendCode(phone: String) {
        viewModelScope.launch {
            val params: MutableMap<String, Any> = HashMap()
            params["mobile"] = phone
            val result = repository.sendMobileCode(params)
            result.success {
                sendCodeMutable.value = true
            }.defaultFailedAndError()
        }
    }

}
