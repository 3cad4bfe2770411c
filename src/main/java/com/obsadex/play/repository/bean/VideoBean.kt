/*
 * One video: its id, title and image, any of which may be null.
 */
package com.obsadex.play.repository.bean

import androidx.annotation.Keep

@Keep
data class VideoBean(
    val id: Int?,
    val title: String?,
    val img: String?,
)
