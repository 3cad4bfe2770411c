/*
 * Searches rings by passing the caller's parameter map unchanged to the API service.
 */
package com.obsadex.play.repository.net

import com.obsadex.play.repository.bean.SearchRingResult
import com.obsadex.play.repository.getApiService
import com.cssq.base.net.BaseResponse

suspend fun fetchSearchRing(params: HashMap<String, Any>): BaseResponse<SearchRingResult> =
    getApiService().searchRing(params)
