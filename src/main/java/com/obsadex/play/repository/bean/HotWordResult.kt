package com.obsadex.play.repository.bean

import androidx.annotation.Keep

/**
 * The hot search words, most searched first.
 */
@Keep
data class HotWordResult(
    val list: List<String>?,
)
