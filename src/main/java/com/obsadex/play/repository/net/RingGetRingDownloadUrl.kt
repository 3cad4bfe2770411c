/*
 * Forwards the parameter map to apiService.doRingGetRingDownloadUrl, so callers must null-check
 * both the response and its RingGetRingDownloadUrlBean.
 */
package com.obsadex.play.repository.net

import com.obsadex.play.repository.apiService
import com.obsadex.play.repository.bean.RingGetRingDownloadUrlBean
import com.cssq.base.net.BaseResponse

suspend fun doRingGetRingDownloadUrl(params: HashMap<String,Any>): BaseResponse<RingGetRingDownloadUrlBean?>? {
    return apiService.doRingGetRingDownloadUrl(params)
}
