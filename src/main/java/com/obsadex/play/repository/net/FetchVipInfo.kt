/*
 * Fetches member info by passing the parameter map unchanged to the API service's vipInfo call.
 */
package com.obsadex.play.repository.net

import com.obsadex.play.repository.bean.MemberInfo
import com.obsadex.play.repository.getApiService
import com.cssq.base.net.BaseResponse

suspend fun fetchVipInfo(params: HashMap<String, Any>): BaseResponse<MemberInfo> =
    getApiService().vipInfo(params)
