package com.obsadex.play.repository.bean

/**
 * One row of the ring sheet dialog, built from a ServiceRingBillBean.
 */
data class RingBillBean(
    val type: RingBillTypeEnum,
    val id: String,
    val title: String?,
    val count: Int?,
    val headUrl: String?,
    val desc: String?,
)
