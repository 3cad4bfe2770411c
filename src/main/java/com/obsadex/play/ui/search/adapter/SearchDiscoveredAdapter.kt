/*
 * Draws the ranked list shown before a search runs, styling each row by its position: the first
 * three rows get the icon and their own text colour instead of a number, and every later row shows
 * its 1-based rank in grey.
 */
package com.obsadex.play.ui.search.adapter

import com.obsadex.play.databinding.ItemSearchDiscoveredBinding
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.whcy.musicfree.R
import unnamed.invisible
import unnamed.show
import unnamed.toColor

/**
 * 搜索之前的数据
 * */
class SearchDiscoveredAdapter: BaseQuickAdapter<RingtoneBean, BaseDataBindingHolder<ItemSearchDiscoveredBinding>>(R.layout.item_search_discovered) {


    override fun convert(holder: BaseDataBindingHolder<ItemSearchDiscoveredBinding>, item: RingtoneBean) {
        holder.dataBinding?.let {
            // Reset first, and every branch below sets both views again, because a recycled holder
            // still carries the previous row's visibility and colour.
            it.iv.invisible()
            // layoutPosition starts at 0, so the row at position 4 shows "5".
            it.tvNo.text = (holder.layoutPosition+1).toString()
            when (holder.layoutPosition) {
                0 -> {
                    it.iv.show()
                    it.tvNo.invisible()
                    it.tvTxt.setTextColor("#FFAE06".toColor())
                }
                1 -> {
                    it.iv.show()
                    it.tvNo.invisible()
                    it.tvTxt.setTextColor("#9491B6".toColor())
                }
                2 -> {
                    it.iv.show()
                    it.tvNo.invisible()
                    it.tvTxt.setTextColor("#D28570".toColor())
                }
                else -> {
                    it.iv.invisible()
                    it.tvNo.show()
                    it.tvTxt.setTextColor("#525254".toColor())
                }
            }

            // The title is set last, in every case.
            it.tvTxt.text = item.musicName
        }
    }
}
