/*
 * Holds one private Boolean LiveData with no public accessor and no methods.
 */
package com.obsadex.play.ui.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import com.obsadex.play.repository.ApiRepository
import com.cssq.base.base.BaseViewModel

class ContactServiceViewModel : BaseViewModel<ApiRepository>() {

    private val mutableFlag = MutableLiveData<Boolean>()

}
