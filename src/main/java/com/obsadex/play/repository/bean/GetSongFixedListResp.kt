package com.obsadex.play.repository.bean

import androidx.annotation.Keep

/**
 * The four fixed sections of song/getSongFixedList.
 */
@Keep
data class GetSongFixedListResp(
    val lyric: List<SongMenusChildBean>,
    val dynamic: List<SongMenusChildBean>,
    val reminiscence: List<SongMenusChildBean>,
    val warmth: List<SongMenusChildBean>,
)
