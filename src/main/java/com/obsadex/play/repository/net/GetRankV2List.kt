/*
 * Works the same way as doGetRankList, but apiService's doGetRankV2List answers with nullable
 * ChartBean data.
 */
package com.obsadex.play.repository.net

import com.obsadex.play.repository.apiService
import com.obsadex.play.repository.bean.ChartBean
import com.cssq.base.net.BaseResponse

suspend fun doGetRankV2List(params: HashMap<String, Any>): BaseResponse<ChartBean?>? {
    return apiService.doGetRankV2List(params)
}
