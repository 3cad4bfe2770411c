/*
 * Works like doRegisterByMobile, forwarding the map to apiService.doRegisterByWechat for the same
 * LoginInfoModel response type.
 */
package com.obsadex.play.repository.net

import com.obsadex.play.repository.apiService
import com.obsadex.play.repository.bean.LoginInfoModel
import com.cssq.base.net.BaseResponse

suspend fun doRegisterByWechat(params: HashMap<String,Any>): BaseResponse<LoginInfoModel> {
    return apiService.doRegisterByWechat(params)
}
