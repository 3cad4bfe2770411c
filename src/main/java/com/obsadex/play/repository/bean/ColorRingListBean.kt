package com.obsadex.play.repository.bean

import androidx.annotation.Keep

/**
 * The public colour-ring sheets (彩铃单), in the same shape as the user's ring sheets.
 */
@Keep
data class ColorRingListBean(
    val list: List<ServiceRingBillBean>?,
)
