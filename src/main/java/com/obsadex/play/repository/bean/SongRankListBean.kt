package com.obsadex.play.repository.bean

import androidx.annotation.Keep

/**
 * The rank lists of song/getSongsRankList. other_rank is only sent by some catalogues.
 */
@Keep
data class SongRankListBean(
    val hot_rank: List<RingGetRingInfoBean>,
    val up_rank: List<RingGetRingInfoBean>,
    val original_rank: List<RingGetRingInfoBean>,
    val other_rank: List<RingGetRingInfoBean>?,
)
