/*
 * Fetches the songs rank list through the API service; its parameter map holds only String values.
 */
package com.obsadex.play.repository.net

import com.obsadex.play.repository.bean.GetSongsRankListResp
import com.obsadex.play.repository.getApiService
import com.cssq.base.net.BaseResponse

suspend fun fetchSongsRankList(params: HashMap<String, String>): BaseResponse<GetSongsRankListResp> =
    getApiService().getSongsRankList(params)
