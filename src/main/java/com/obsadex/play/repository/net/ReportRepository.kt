/*
 * Reports the IP through the report API, wrapping the call in request to yield a Result.
 */
package com.obsadex.play.repository.net

import com.obsadex.play.repository.bean.ReportIpBean
import com.obsadex.play.repository.getReportApi
import com.obsadex.play.repository.request
import com.cssq.base.net.Result

/**
 * IP 上报仓库：通过上报接口提交参数。
 */
object ReportRepository {

    /**
     * With no argument, a fresh empty map is passed on each call.
     */
    suspend fun doReportIpReport(
        map: HashMap<String, Any> = HashMap(),
    ): Result<ReportIpBean> {
        return request { getReportApi().doReportIpReport(map) }
    }
}
