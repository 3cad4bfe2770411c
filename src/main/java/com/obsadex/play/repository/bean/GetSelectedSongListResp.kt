/*
 * The selected songs as song-menu children; the list may be null.
 */
package com.obsadex.play.repository.bean

import androidx.annotation.Keep

@Keep
data class GetSelectedSongListResp(
    val list: List<SongMenusChildBean>?,
)
