package com.obsadex.play.repository.bean

import androidx.annotation.Keep

/**
 * One of the user's ring sheets (铃声单) as center/myRingSheet sends it.
 */
@Keep
data class ServiceRingBillBean(
    val id: String,
    val sheet_name: String?,
    val ring_sheet_items_count: Int?,
    val cover_img: String?,
    val desc: String?,
)
