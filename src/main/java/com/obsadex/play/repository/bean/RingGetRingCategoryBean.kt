package com.obsadex.play.repository.bean

import androidx.annotation.Keep

/**
 * The names of the song categories.
 */
@Keep
data class RingGetRingCategoryBean(
    val list: List<String>?,
)
