/*
 * Sends feedback text and contact details, under the keys content and contact, to
 * repository.doFeedBack inside viewModelScope. On success it sets submitResult to true, and
 * defaultFailedAndError handles failures.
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

class FeedbackViewModel : BaseViewModel<ApiRepository>() {

    private val mutableSubmitResult = MutableLiveData<Boolean>()
    val submitResult: LiveData<Boolean> get() = mutableSubmitResult

    fun doCommitContent(content: String, contact: String) {
        viewModelScope.launch {
            val params: MutableMap<String, Any> = HashMap()
            params["content"] = content
            params["contact"] = contact
            val result = repository.doFeedBack(params)
            result.success {
                // Because false is never posted, an observer can treat any emission as a finished
                // submission.
                mutableSubmitResult.value = true
            }.defaultFailedAndError()
        }
    }

}
