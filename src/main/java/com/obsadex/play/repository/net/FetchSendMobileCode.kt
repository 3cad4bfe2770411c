/*
 * Sends a mobile code request through the API service, returning its response typed with
 * CenterInfoBean.
 */
package com.obsadex.play.repository.net

import com.obsadex.play.repository.bean.CenterInfoBean
import com.obsadex.play.repository.getApiService
import com.cssq.base.net.BaseResponse

suspend fun fetchSendMobileCode(params: HashMap<String, Any>): BaseResponse<CenterInfoBean> =
    getApiService().sendMobileCode(params)
