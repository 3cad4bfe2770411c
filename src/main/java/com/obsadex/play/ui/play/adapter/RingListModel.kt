/*
 * Pairs a music item with a mutable select flag that RingListAdapter reads to show its marker.
 */
package com.obsadex.play.ui.play.adapter

import androidx.annotation.Keep
import snow.player.audio.MusicItem

@Keep
data class RingListModel(
    val musicItem: MusicItem,
    var select: Boolean
)
