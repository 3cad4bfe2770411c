/*
 * Shows each queue item as one line of text and colours the row whose position equals the index
 * set from outside.
 */
package com.obsadex.play.ui.dialog

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.whcy.musicfree.R
import snow.player.audio.MusicItem

/** The rows of the queue dialog: "title - artist", the playing one in the theme colour. */
class SimpleListTextAdapter : BaseQuickAdapter<MusicItem, BaseViewHolder>(R.layout.item_simple_list_text) {
    /**
     * -1 matches no row, so nothing is highlighted until an index is set.
     */
    private var selectedIndex = -1

    /**
     * Only rows bound after this call pick up the new colour; this call does not refresh the list
     * itself.
     */
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    override fun convert(holder: BaseViewHolder, item: MusicItem) {
        holder.getView<TextView>(R.id.tv_btm_list_title).apply {
            text = "${item.title} - ${item.artist}"
            setTextColor(if (holder.layoutPosition == selectedIndex) Color.parseColor("#FF6FD593") else Color.parseColor("#FF333333"))
        }
    }
}
