/*
 * A user's nickname, mobile number and avatar, any of which may be null.
 */
package com.obsadex.play.repository.bean

import androidx.annotation.Keep

@Keep
data class UserInfoBean(
    val nickname: String?,
    val mobile: String?,
    val avatar: String?,
)
