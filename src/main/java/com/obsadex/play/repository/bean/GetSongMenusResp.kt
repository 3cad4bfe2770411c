package com.obsadex.play.repository.bean

import androidx.annotation.Keep

/**
 * The menus of song/getSongMenus; a missing list reads as empty.
 */
@Keep
data class GetSongMenusResp(
    private val list: List<SongMenusBean>?,
) {
    /**
     * Never null: a missing list gives an empty one.
     */
    fun getList(): List<SongMenusBean> = list ?: emptyList()
}
