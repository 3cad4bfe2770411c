/*
 * Searches videos: the parameter map goes unchanged to the API service, whose response is
 * returned.
 */
package com.obsadex.play.repository.net

import com.obsadex.play.repository.bean.SearchVideoResult
import com.obsadex.play.repository.getApiService
import com.cssq.base.net.BaseResponse

suspend fun fetchSearchVideo(params: HashMap<String, Any>): BaseResponse<SearchVideoResult> =
    getApiService().searchVideo(params)
