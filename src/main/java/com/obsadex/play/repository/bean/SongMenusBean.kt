package com.obsadex.play.repository.bean

import androidx.annotation.Keep

/**
 * One song menu (歌单): its name and its songs. Callers read it through getName() and getList().
 */
@Keep
data class SongMenusBean(
    private val name: String?,
    private val list: List<SongMenusChildBean>?,
) {
    /**
     * The fields are private, so callers go through these getters; getList never returns null.
     */
    fun getName(): String? = name

    fun getList(): List<SongMenusChildBean> = list ?: emptyList()
}
