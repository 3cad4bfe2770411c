/*
 * Video search results as VideoBean items; the list may be null.
 */
package com.obsadex.play.repository.bean

import androidx.annotation.Keep

@Keep
data class SearchVideoResult(
    val list: List<VideoBean>?,
)
