/*
 * Binds ring-history entities into the same search item layout as the collection search adapter,
 * with the trimmed artist and the trimmed title.
 */
package com.obsadex.play.ui.play.adapter

import com.obsadex.play.databinding.ItemMySearchBinding
import com.obsadex.play.db.table.RingHistoryEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.whcy.musicfree.R

class MyRecentlySearchAdapter : BaseQuickAdapter<RingHistoryEntity, BaseDataBindingHolder<ItemMySearchBinding>>(R.layout.item_my_search) {

    override fun convert(holder: BaseDataBindingHolder<ItemMySearchBinding>, item: RingHistoryEntity) {
        val binding = holder.dataBinding ?: return
        binding.a.text = item.artist.trim()
        binding.b.text = item.title.trim()

    }
}
