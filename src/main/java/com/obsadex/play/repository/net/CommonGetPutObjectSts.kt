/*
 * Hands the parameter map to apiService, returning its reply unchanged.
 */
package com.obsadex.play.repository.net

import com.obsadex.play.repository.apiService
import com.obsadex.play.repository.bean.OssTokenBean
import com.cssq.base.net.BaseResponse

/**
 * Callers must null-check both the response and its data.
 */
suspend fun doCommonGetPutObjectSts(params: HashMap<String,Any>): BaseResponse<OssTokenBean?>? {
    return apiService.doCommonGetPutObjectSts(params)
}
