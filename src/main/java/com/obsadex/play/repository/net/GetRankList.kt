/*
 * Forwards the parameter map to apiService unchanged, and both the response and its
 * SongRankListBean data may be null.
 */
package com.obsadex.play.repository.net

import com.obsadex.play.repository.apiService
import com.obsadex.play.repository.bean.SongRankListBean
import com.cssq.base.net.BaseResponse

suspend fun doGetRankList(params: HashMap<String, Any>): BaseResponse<SongRankListBean?>? {
    return apiService.doGetRankList(params)
}
