/*
 * Forwards the parameter map to apiService.doRegisterByMobile and returns its LoginInfoModel
 * response, which is typed non-null.
 */
package com.obsadex.play.repository.net

import com.obsadex.play.repository.apiService
import com.obsadex.play.repository.bean.LoginInfoModel
import com.cssq.base.net.BaseResponse

suspend fun doRegisterByMobile(params: HashMap<String,Any>): BaseResponse<LoginInfoModel> {
    return apiService.doRegisterByMobile(params)
}
