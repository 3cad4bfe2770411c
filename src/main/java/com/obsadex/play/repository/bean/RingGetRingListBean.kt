package com.obsadex.play.repository.bean

import androidx.annotation.Keep

/**
 * One page of songs (song/getSongList, ring/getRingRecommend).
 */
@Keep
data class RingGetRingListBean(
    val list: List<RingGetRingInfoBean>?,
)
