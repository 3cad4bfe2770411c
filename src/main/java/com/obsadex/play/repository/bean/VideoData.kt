package com.obsadex.play.repository.bean

import androidx.annotation.Keep

/**
 * One page of videos (ring/getRingVideo).
 */
@Keep
data class VideoData(
    val list: List<VideoBean>?,
)
