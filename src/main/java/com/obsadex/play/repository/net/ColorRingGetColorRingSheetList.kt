/*
 * Hands the parameter map to apiService, returning its reply unchanged.
 */
package com.obsadex.play.repository.net

import com.obsadex.play.repository.apiService
import com.obsadex.play.repository.bean.ColorRingListBean
import com.cssq.base.net.BaseResponse

/**
 * Both the response and its data may be null.
 */
suspend fun doColorRingGetColorRingSheetList(params: HashMap<String, Any>): BaseResponse<ColorRingListBean?>? {
    return apiService.doColorRingGetColorRingSheetList(params)
}
