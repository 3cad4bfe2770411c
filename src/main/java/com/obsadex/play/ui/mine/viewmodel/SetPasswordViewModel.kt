/*
 * Sends a password change built from the new and confirmation values, and reports success to the
 * screen through read-only LiveData backed by a private mutable field.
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

class SetPasswordViewModel : BaseViewModel<ApiRepository>() {

    private val updateResult = MutableLiveData<Boolean>()
    val passwordResult: LiveData<Boolean> = updateResult

    fun updatePassword(newPassword: String, confirmPassword: String) {
        viewModelScope.launch {
            val map = HashMap<String, Any>()
            map["oldPassword"] = ""
            map["newPassword"] = newPassword
            map["confirmPassword"] = confirmPassword
            repository.doCenterUpdatePassword(map).success {
                // Only success posts true. Failures go to defaultFailedAndError and leave
                // passwordResult unchanged, so observers are never sent false.
                updateResult.value = true
            }.defaultFailedAndError()
        }
    }
}
