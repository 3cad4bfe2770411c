/*
 * Submits an unregister request to the API service and returns its untyped response.
 */
package com.obsadex.play.repository.net

import com.obsadex.play.repository.getApiService
import com.cssq.base.net.BaseResponse

suspend fun fetchUnregister(params: HashMap<String, Any>): BaseResponse<*> =
    getApiService().unregister(params)
