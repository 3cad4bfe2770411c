/*
 * Search results as v1 songs; the list may be null.
 */
package com.obsadex.play.repository.bean

import androidx.annotation.Keep

@Keep
data class SearchRingResult(
    val list: List<RingGetRingInfoBean>?,
)
