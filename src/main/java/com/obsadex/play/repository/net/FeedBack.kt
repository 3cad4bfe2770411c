/*
 * Forwards the parameter map to apiService, whose reply is typed non-null with untyped data.
 */
package com.obsadex.play.repository.net

import com.obsadex.play.repository.apiService
import com.cssq.base.net.BaseResponse

suspend fun doFeedBack(params: HashMap<String, Any>): BaseResponse<Any> {
    return apiService.doFeedBack(params)
}
