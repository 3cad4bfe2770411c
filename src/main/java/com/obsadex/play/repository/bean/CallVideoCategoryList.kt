/*
 * Pairs an optional total count with one optional category record.
 */
package com.obsadex.play.repository.bean

import androidx.annotation.Keep

@Keep
data class CallVideoCategoryList(
    var total: Int? = null,
    var data: CallVideoCategoryBean? = null,
)
