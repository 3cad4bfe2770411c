package com.obsadex.play.repository.bean

import androidx.annotation.Keep

/**
 * isRegister is "1" when the mobile number already has an account, "0" when it has none.
 */
@Keep
data class RegisterBean(
    val isRegister: String?,
)
