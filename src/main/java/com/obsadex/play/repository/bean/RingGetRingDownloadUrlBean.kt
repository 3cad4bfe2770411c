/*
 * A single download url, left null when the answer has none.
 */
package com.obsadex.play.repository.bean

import androidx.annotation.Keep

@Keep
data class RingGetRingDownloadUrlBean(
    val url: String?,
)
