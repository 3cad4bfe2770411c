/*
 * The shape returned by both center/mineInfo and login/sendMobileCode in NetApi, where every field
 * may be null.
 */
package com.obsadex.play.repository.bean

import androidx.annotation.Keep

@Keep
data class CenterInfoBean(
    /**
     * 铃声收藏数
     */
    val ringCollectCounts: String?,
    /**
     * 用户信息
     */
    val userInfo: UserInfoBean?,
    /**
     * 视频收藏数
     */
    val videoCollectCounts: String?
)
