/*
 * Bundles a local file path, its video details and a mute flag.
 */
package com.obsadex.play.repository.bean

import androidx.annotation.Keep

@Keep
data class CallShowBean(
    val absolutePath: String, // 绝对路径
    val videoBean: VideoBean, // 视频详细信息

    val isMute: Boolean, // 是否静音
)
