/*
 * Two lists of v2 songs: the hot ones and the recommended ones.
 */
package com.obsadex.play.repository.bean

import androidx.annotation.Keep

@Keep
data class IndexBean(
    val hotList: List<SongV2Bean>,
    val recommendList: List<SongV2Bean>,
)
