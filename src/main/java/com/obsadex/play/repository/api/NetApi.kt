/*
 * Declares the app's backend HTTP calls as a Retrofit service interface: login and registration,
 * profile and account edits, ringtone and video lookup and search, ringtone sheets, song lists,
 * rankings, news, upload tokens and feedback. Every method is a suspend function marked
 * @FormUrlEncoded and @POST. The caller's map is sent as form fields in the request body, and the
 * reply is parsed into a BaseResponse that wraps the bean named in the signature. Relative paths
 * resolve against the base URL of the Retrofit instance that creates this interface, except
 * getServiceAlignTime, whose URL is passed in each call.
 */
package com.obsadex.play.repository.api

import com.obsadex.play.repository.bean.CenterInfoBean
import com.obsadex.play.repository.bean.ChartBean
import com.obsadex.play.repository.bean.ColorRingListBean
import com.obsadex.play.repository.bean.GetSelectedSongListResp
import com.obsadex.play.repository.bean.GetSongFixedListResp
import com.obsadex.play.repository.bean.GetSongMenusResp
import com.obsadex.play.repository.bean.GetSongsRankListResp
import com.obsadex.play.repository.bean.HotWordResult
import com.obsadex.play.repository.bean.IndexBean
import com.obsadex.play.repository.bean.LoginInfoModel
import com.obsadex.play.repository.bean.MemberInfo
import com.obsadex.play.repository.bean.NewsBean
import com.obsadex.play.repository.bean.OssTokenBean
import com.obsadex.play.repository.bean.RegisterBean
import com.obsadex.play.repository.bean.RingGetRingCategoryBean
import com.obsadex.play.repository.bean.RingGetRingDownloadUrlBean
import com.obsadex.play.repository.bean.RingGetRingInfoBean
import com.obsadex.play.repository.bean.RingGetRingListBean
import com.obsadex.play.repository.bean.RingRecommendBean
import com.obsadex.play.repository.bean.SearchRingResult
import com.obsadex.play.repository.bean.SearchVideoResult
import com.obsadex.play.repository.bean.ServiceRingBillBean
import com.obsadex.play.repository.bean.SongRankListBean
import com.obsadex.play.repository.bean.VideoData
import com.cssq.base.net.BaseResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface NetApi {

    /**
     * 登录-->微信注册
     */
    @FormUrlEncoded
    @POST("login/doRegisterByWechat")
    suspend fun doRegisterByWechat(@FieldMap params: HashMap<String, Any>): BaseResponse<LoginInfoModel>

    /**
     * 登录-->手机注册登录
     */
    @FormUrlEncoded
    @POST("login/doRegisterByMobile")
    suspend fun doRegisterByMobile(@FieldMap params: HashMap<String, Any>): BaseResponse<LoginInfoModel>

    /**
     * 登录-->发送验证码
     */
    @FormUrlEncoded
    @POST("login/sendVerifyCode")
    suspend fun sendVerifyCode(@FieldMap params: HashMap<String, Any>): BaseResponse<Any>

    /**
     * 通用-->获取putObject的sts文件
     */
    @FormUrlEncoded
    @POST("upload/getOssToken")
    suspend fun doCommonGetPutObjectSts(@FieldMap params: HashMap<String, Any>): BaseResponse<OssTokenBean>

    /**
     * 个人中心-->用户信息
     */
    @FormUrlEncoded
    @POST("center/mineInfo")
    suspend fun doCenterCenterInfo(@FieldMap params: HashMap<String, Any>): BaseResponse<CenterInfoBean>

    /**
     * 铃声-->获取铃声列表
     */
    @FormUrlEncoded
    @POST("song/getSongList")
    suspend fun doRingGetRingList(@FieldMap params: HashMap<String, Any>): BaseResponse<RingGetRingListBean>

    /**
     * 搜索-->搜索铃声
     */
    @FormUrlEncoded
    @POST("ring/searchRing")
    suspend fun searchRing(@FieldMap params: HashMap<String, Any>): BaseResponse<SearchRingResult>

    /**
     * 搜索-->搜索视频
     */
    @FormUrlEncoded
    @POST("video/searchVideo")
    suspend fun searchVideo(@FieldMap params: HashMap<String, Any>): BaseResponse<SearchVideoResult>

    /**
     * 铃声-->获取铃声基本数据
     */
    @FormUrlEncoded
    @POST("ring/getRingInfo")
    suspend fun doRingGetRingInfo(@FieldMap params: HashMap<String, Any>): BaseResponse<RingGetRingInfoBean>

    /**
     * 铃声-->获取铃声下载地址
     */
    @FormUrlEncoded
    @POST("ring/getRingDownloadUrl")
    suspend fun doRingGetRingDownloadUrl(@FieldMap params: HashMap<String, Any>): BaseResponse<RingGetRingDownloadUrlBean>

    /**
     * 铃声-->用户收藏铃声
     */
    @FormUrlEncoded
    @POST("ring/collect")
    suspend fun doRingCollectRing(@FieldMap params: HashMap<String, Any>): BaseResponse<Any>

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("userFeedback/addFeedback")
    suspend fun doFeedBack(@FieldMap params: HashMap<String, Any>): BaseResponse<Any>

    /**
     * 铃声-->获取所有铃声分类
     */
    @FormUrlEncoded
    @POST("ring/getRingCategory")
    suspend fun doRingGetRingCategory(@FieldMap params: HashMap<String, Any>): BaseResponse<RingGetRingCategoryBean>

    /**
     * 铃声-->获取视频
     */
    @FormUrlEncoded
    @POST("ring/getRingVideo")
    suspend fun doRingGetRingVideo(@FieldMap params: HashMap<String, Any>): BaseResponse<VideoData>

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("center/updatePassword")
    suspend fun doCenterUpdatePassword(@FieldMap params: HashMap<String, Any>): BaseResponse<Any>

    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST("center/editMineInfo")
    suspend fun doCenterUpdateInfo(@FieldMap params: HashMap<String, Any>): BaseResponse<Any>

    /**
     * 会员信息
     */
    @FormUrlEncoded
    @POST("center/getVipInfo")
    suspend fun vipInfo(@FieldMap params: HashMap<String, Any>): BaseResponse<MemberInfo>

    /**
     * 登录-->游客登录
     */
    @FormUrlEncoded
    @POST("login/doRegisterTourist")
    suspend fun loginRegisterTourist(@FieldMap params: HashMap<String, Any>): BaseResponse<LoginInfoModel>

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("center/bindingMobile")
    suspend fun bindingMobile(@FieldMap params: HashMap<String, Any>): BaseResponse<Any>

    /**
     * 铃声-->新建铃声单
     */
    @FormUrlEncoded
    @POST("center/addRingSheet")
    suspend fun createRingBell(@FieldMap params: HashMap<String, Any>): BaseResponse<Any>

    /**
     * 彩铃-->获取彩铃单列表
     */
    @FormUrlEncoded
    @POST("colorRing/getColorRingSheetList")
    suspend fun doColorRingGetColorRingSheetList(@FieldMap params: HashMap<String, Any>): BaseResponse<ColorRingListBean>

    /**
     * 搜索-->热搜词
     */
    @FormUrlEncoded
    @POST("ring/getRingHotWords")
    suspend fun getRingHotWords(@FieldMap params: HashMap<String, Any>): BaseResponse<HotWordResult>

    /**
     * 铃声-->我的铃声单
     */
    @FormUrlEncoded
    @POST("center/myRingSheet")
    suspend fun getRingBell(@FieldMap params: HashMap<String, Any>): BaseResponse<List<ServiceRingBillBean>>

    /**
     * 铃声-->推荐铃声
     */
    @FormUrlEncoded
    @POST("ring/getRingRecommend")
    suspend fun getRingRecommend(@FieldMap params: HashMap<String, Any>): BaseResponse<RingGetRingListBean>

    /**
     * 登录-->发送手机验证码
     */
    @FormUrlEncoded
    @POST("login/sendMobileCode")
    suspend fun sendMobileCode(@FieldMap params: HashMap<String, Any>): BaseResponse<CenterInfoBean>

    /**
     * 铃声-->添加铃声到铃声单
     */
    @FormUrlEncoded
    @POST("center/addRingSheetItem")
    suspend fun addRingToBell(@FieldMap params: HashMap<String, Any>): BaseResponse<Any>

    /**
     * 手机号注册-->验证账号
     */
    @FormUrlEncoded
    @POST("center/checkMobileIsRegister")
    suspend fun doCenterCheckMobileStatus(@FieldMap params: HashMap<String, Any>): BaseResponse<RegisterBean>

    /**
     * 校验手机验证码
     */
    @FormUrlEncoded
    @POST("center/checkMobileVerifyCode")
    suspend fun doCenterCheckMobileVerifyCode(@FieldMap params: HashMap<String, Any>): BaseResponse<Any>

    /**
     * 注销
     */
    @FormUrlEncoded
    @POST("center/unregister")
    suspend fun unregister(@FieldMap params: HashMap<String, Any>): BaseResponse<Any>

    /**
     * 铃声-->推荐铃声
     */
    @FormUrlEncoded
    @POST("ring/getRingRecommend")
    suspend fun doRingGetRingRecommend(@FieldMap params: HashMap<String, Any>): BaseResponse<RingRecommendBean>

    /**
     * 精选歌单(v2)
     */
    @FormUrlEncoded
    @POST("song/v2/getSelectedSongList")
    suspend fun doRingGetRingV2List(@FieldMap params: HashMap<String, Any>): BaseResponse<IndexBean>

    /**
     * 资讯
     */
    @FormUrlEncoded
    @POST("information/getInfoList")
    suspend fun doGetInfoList(@FieldMap params: HashMap<String, Any>): BaseResponse<NewsBean>

    /**
     * 排行
     */
    @FormUrlEncoded
    @POST("song/getSongsRankList")
    suspend fun doGetRankList(@FieldMap params: HashMap<String, Any>): BaseResponse<SongRankListBean>

    /**
     * 排行(v2)
     */
    @FormUrlEncoded
    @POST("song/v2/getSongsRankList")
    suspend fun doGetRankV2List(@FieldMap params: HashMap<String, Any>): BaseResponse<ChartBean>


    /**
     * 获取精选歌单。
     */
    @FormUrlEncoded
    @POST("song/getSelectedSongList")
    suspend fun getSelectedSongList(@FieldMap queries: HashMap<String, String>): BaseResponse<GetSelectedSongListResp>

    /**
     * Fetches song menus from song/getSongMenus. The map here is typed HashMap<String, String>, so
     * callers must turn numbers into text before adding them, unlike the Any maps above, whose
     * values Retrofit converts to text itself.
     */
    @FormUrlEncoded
    @POST("song/getSongMenus")
    suspend fun getSongMenus(@FieldMap queries: HashMap<String, String>): BaseResponse<GetSongMenusResp>

    /**
     * Fetches the fixed song list from song/getSongFixedList. Values may be of any type and reach
     * the body as their toString text, and the reply is parsed into GetSongFixedListResp.
     */
    @FormUrlEncoded
    @POST("song/getSongFixedList")
    suspend fun getSongFixedList(@FieldMap params: HashMap<String, Any>): BaseResponse<GetSongFixedListResp>

    @FormUrlEncoded
    @POST
    suspend fun getServiceAlignTime(@Url url: String, @FieldMap params: HashMap<String, String>): BaseResponse<String>

    /**
     * 榜单信息
     */
    @FormUrlEncoded
    @POST("song/getSongsRankList")
    suspend fun getSongsRankList(@FieldMap queries: HashMap<String, String>): BaseResponse<GetSongsRankListResp>

}
