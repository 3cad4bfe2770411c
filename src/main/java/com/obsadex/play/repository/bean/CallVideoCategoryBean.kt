/*
 * Every property has a default, so Kotlin also generates a no-argument constructor.
 */
package com.obsadex.play.repository.bean

import androidx.annotation.Keep

@Keep
data class CallVideoCategoryBean(
    var id: String = "",
    var type: String? = null,
    var name: String? = null,
    var cols: List<ColsBean>? = null,
)
