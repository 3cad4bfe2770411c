package com.obsadex.play.repository.bean

import androidx.annotation.Keep

/**
 * The session that every login answers: token names the user in later calls; a tourist account
 * has no mobile number.
 */
@Keep
data class LoginInfoModel(
    val token: String,
    val mobile: String?,
    val isTourist: Boolean,
)
