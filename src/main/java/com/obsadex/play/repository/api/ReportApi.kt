/*
 * Declares the single Retrofit form POST to reportIp/report, returning ReportIpBean inside
 * BaseResponse.
 */
package com.obsadex.play.repository.api

import com.obsadex.play.repository.bean.ReportIpBean
import com.cssq.base.net.BaseResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Callers may omit params, and the default empty map then sends no form fields.
 */
interface ReportApi {

    /**
     * 上报IP
     */
    @FormUrlEncoded
    @POST("reportIp/report")
    suspend fun doReportIpReport(@FieldMap params: HashMap<String, Any> = HashMap()): BaseResponse<ReportIpBean>
}
