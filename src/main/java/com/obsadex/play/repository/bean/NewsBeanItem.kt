/*
 * One NewsBean item: its title, link_url and img_url, as sent.
 */
package com.obsadex.play.repository.bean

import androidx.annotation.Keep

@Keep
data class NewsBeanItem(
    val title: String,
    val link_url: String,
    val img_url: String,
)
