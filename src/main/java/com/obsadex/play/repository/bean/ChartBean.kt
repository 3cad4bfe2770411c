/*
 * Holds the hot, up and original rank lists of v2 songs.
 */
package com.obsadex.play.repository.bean

import androidx.annotation.Keep

@Keep
data class ChartBean(
    val hotRank: List<SongV2Bean>,
    val upRank: List<SongV2Bean>,
    val originalRank: List<SongV2Bean>,
)
