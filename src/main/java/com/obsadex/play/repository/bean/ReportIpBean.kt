package com.obsadex.play.repository.bean

import androidx.annotation.Keep

/**
 * The address the report server saw the call come from.
 */
@Keep
data class ReportIpBean(
    val ip: String?,
)
