/*
 * Each method copies the caller's parameters into a new HashMap and passes it to the matching
 * NetApi call, reached through apiService. The call runs inside request, which turns the answer or
 * a thrown exception into a Result. The class declares no fields, so its methods do not depend on
 * one another and can be called in any order. What they share is the cached Retrofit behind
 * apiService.
 */
package com.obsadex.play.repository

import com.cssq.base.base.BaseRepository

/**
 * The API calls that the view models make, each one wrapped by request into a Result.
 */
class ApiRepository : BaseRepository() {
    suspend fun doRegisterByWechat(params: Map<String, Any>) = request { apiService.doRegisterByWechat(HashMap(params)) }

    suspend fun doRegisterByMobile(params: Map<String, Any>) = request { apiService.doRegisterByMobile(HashMap(params)) }

    /**
     * The tourist login takes no parameters and always sends an empty map to loginRegisterTourist.
     */
    suspend fun doRegisterTourist() = request { apiService.loginRegisterTourist(HashMap()) }

    suspend fun sendVerifyCode(params: Map<String, Any>) = request { apiService.sendVerifyCode(HashMap(params)) }

    suspend fun sendMobileCode(params: Map<String, Any>) = request { apiService.sendMobileCode(HashMap(params)) }

    suspend fun vipInfo(params: Map<String, Any>) = request { apiService.vipInfo(HashMap(params)) }

    suspend fun bindingMobile(params: Map<String, Any>) = request { apiService.bindingMobile(HashMap(params)) }

    suspend fun doCenterCheckMobileStatus(params: Map<String, Any>) =
        request { apiService.doCenterCheckMobileStatus(HashMap(params)) }

    suspend fun doCenterCheckMobileVerifyCode(params: Map<String, Any>) =
        request { apiService.doCenterCheckMobileVerifyCode(HashMap(params)) }

    suspend fun doCenterUpdatePassword(params: Map<String, Any>) =
        request { apiService.doCenterUpdatePassword(HashMap(params)) }

    suspend fun doFeedBack(params: Map<String, Any>) = request { apiService.doFeedBack(HashMap(params)) }

    suspend fun doRingGetRingList(params: Map<String, Any>) = request { apiService.doRingGetRingList(HashMap(params)) }

    suspend fun doRingGetRingV2List(params: Map<String, Any>) = request { apiService.doRingGetRingV2List(HashMap(params)) }

    suspend fun doGetRankList(params: Map<String, Any>) = request { apiService.doGetRankList(HashMap(params)) }

    suspend fun doGetRankV2List(params: Map<String, Any>) = request { apiService.doGetRankV2List(HashMap(params)) }

    suspend fun getSongFixedList(params: Map<String, Any>) = request { apiService.getSongFixedList(HashMap(params)) }

    /**
     * Unlike the others, these three take Map<String, String>, so every value must already be a
     * string.
     */
    suspend fun getSelectedSongList(params: Map<String, String>) = request { apiService.getSelectedSongList(HashMap(params)) }

    suspend fun getSongMenus(params: Map<String, String>) = request { apiService.getSongMenus(HashMap(params)) }

    suspend fun getSongsRankList(params: Map<String, String>) = request { apiService.getSongsRankList(HashMap(params)) }

    /**
     * getNews and doRegisterTourist are the only two whose names differ from their NetApi calls;
     * this one calls doGetInfoList.
     */
    suspend fun getNews(params: Map<String, Any>) = request { apiService.doGetInfoList(HashMap(params)) }
}
