/*
 * Builds the NetApi and ReportApi proxies on one cached Retrofit, whose OkHttp client adds the
 * session token to each request.
 */
package com.obsadex.play.repository

import com.obsadex.play.repository.api.NetApi
import com.obsadex.play.repository.api.ReportApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.UrlConfig
import unnamed.UserSession

/**
 * Shared by both getters and written only inside the synchronized retrofit().
 */
private var retrofit: Retrofit? = null

/** One Retrofit per base URL: a run that points UrlConfig elsewhere gets a new one. */
@Synchronized
private fun retrofit(): Retrofit {
    val baseUrl = UrlConfig.baseUrl()
    return retrofit?.takeIf { it.baseUrl().toString() == baseUrl } ?: Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val token = UserSession.token()
            // The token is read as each request is sent, so a later login takes effect without a
            // new Retrofit. With no token, the request goes out unchanged.
            chain.proceed(token?.let { chain.request().newBuilder().header("token", it).build() } ?: chain.request())
        }.build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .also { retrofit = it }
}

fun getApiService(): NetApi = retrofit().create(NetApi::class.java)

fun getReportApi(): ReportApi = retrofit().create(ReportApi::class.java)

val apiService: NetApi
    /**
     * Every read creates a new proxy.
     */
    @JvmName("apiService") get() = getApiService()
