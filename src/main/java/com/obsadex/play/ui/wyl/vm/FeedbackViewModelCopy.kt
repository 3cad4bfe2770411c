/*
 * Sends the content and contact fields to the repository as feedback and reports a successful send
 * through result.
 */
package com.obsadex.play.ui.wyl.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obsadex.play.repository.ApiRepository
import com.obsadex.play.repository.defaultFailedAndError
import com.obsadex.play.repository.success
import com.cssq.base.base.BaseViewModel
import kotlinx.coroutines.launch

class FeedbackViewModelCopy : BaseViewModel<ApiRepository>() {
    private val _result = MutableLiveData<Boolean>()
    val result: LiveData<Boolean> = _result

    /**
     * Both are read when the request map is built inside doCommitContent, so set them before
     * calling it.
     */
    var content = ""
    var contact = ""

    fun doCommitContent() {
        viewModelScope.launch {
            val map = hashMapOf<String, Any>(
                "content" to content,
                "contact" to contact,
            )
            // Only a successful answer sets result, and always to true. Failures go to
            // defaultFailedAndError and leave result unchanged.
            repository.doFeedBack(map)
                .success { _result.value = true }
                .defaultFailedAndError()
        }
    }
}
