/*
 * Forwards the parameter map to apiService.doRingCollectRing, and the non-null response carries
 * untyped data.
 */
package com.obsadex.play.repository.net

import com.obsadex.play.repository.apiService
import com.cssq.base.net.BaseResponse

suspend fun doRingCollectRing(params: HashMap<String,Any>): BaseResponse<Any> {
    return apiService.doRingCollectRing(params)
}
