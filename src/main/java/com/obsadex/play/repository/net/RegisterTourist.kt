/*
 * Forwards the map to apiService.loginRegisterTourist, whose name differs from this wrapper's, and
 * returns its LoginInfoModel response.
 */
package com.obsadex.play.repository.net

import com.obsadex.play.repository.apiService
import com.obsadex.play.repository.bean.LoginInfoModel
import com.cssq.base.net.BaseResponse

suspend fun doRegisterTourist(params: HashMap<String, Any>): BaseResponse<LoginInfoModel> {
    return apiService.loginRegisterTourist(params)
}
