package com.obsadex.play.repository.bean

import androidx.annotation.Keep

/**
 * One song as the v1 song endpoints send it (song/getSongList, song/getSongsRankList,
 * ring/getRingInfo, ring/searchRing). Every field may be missing, so callers fall back to "".
 * duration is in milliseconds.
 */
@Keep
data class RingGetRingInfoBean(
    val id: String?,
    val song_url: String?,
    val img: String?,
    val title: String?,
    val singer: String?,
    val duration: String?,
    val listencount: String?,
    val lyric_url: String?,
)
