package com.obsadex.play.repository.bean

import androidx.annotation.Keep

/**
 * One song as the v2 endpoints send it (song/v2/getSongsRankList, song/v2/getSelectedSongList).
 */
@Keep
data class SongV2Bean(
    val id: Int,
    val songUrl: String,
    val img: String,
    val title: String,
    val singer: String,
    val lyricUrl: String,
)
