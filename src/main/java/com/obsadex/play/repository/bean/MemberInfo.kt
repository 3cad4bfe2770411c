package com.obsadex.play.repository.bean

import androidx.annotation.Keep

/**
 * Membership as center/getVipInfo answers it: vipType 0 = not a member, 1 = VIP, 2 = SVIP;
 * expireTime is when it ends, in epoch milliseconds (0 = never paid).
 */
@Keep
data class MemberInfo(
    val vipType: Int,
    val expireTime: Long,
)
