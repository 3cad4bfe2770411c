/*
 * Takes no arguments and sends a fresh empty HashMap to apiService, and both the response and its
 * data may be null.
 */
package com.obsadex.play.repository.net

import com.obsadex.play.repository.apiService
import com.obsadex.play.repository.bean.RingGetRingCategoryBean
import com.cssq.base.net.BaseResponse

suspend fun doRingGetRingCategory(): BaseResponse<RingGetRingCategoryBean?>? {
    return apiService.doRingGetRingCategory(HashMap())
}
