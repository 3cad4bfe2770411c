package com.obsadex.play.ui.main

import androidx.annotation.Keep

/**
 * @param icon 图片资源
 * @param content 文本
 */
@Keep
data class AgreementModel(
    val icon: Any,
    val content: String
)
