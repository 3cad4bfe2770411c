package com.obsadex.play.repository.bean

import androidx.annotation.Keep

/**
 * A short-lived upload credential; expiration is in epoch milliseconds.
 */
@Keep
data class OssTokenBean(
    val securityToken: String?,
    val expiration: Long?,
)
