/*
 * Fills each cell of the nested four-column grid that MusicNewsFirstAdapter builds for every outer
 * row, showing only the title of one NewsBeanItem.
 */
package com.obsadex.play.ui.search.adapter

import com.obsadex.play.databinding.ItemMusicNewsItemSecondBinding
import com.obsadex.play.repository.bean.NewsBeanItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.whcy.musicfree.R

class MusicNewsSecondAdapter : BaseQuickAdapter<NewsBeanItem, BaseDataBindingHolder<ItemMusicNewsItemSecondBinding>>(R.layout.item_music_news_item_second){

    override fun convert(holder: BaseDataBindingHolder<ItemMusicNewsItemSecondBinding>, item: NewsBeanItem) {
        // Without a data binding the cell is left as it was.
        holder.dataBinding?.let {it.tvTxt.text = item.title}
    }
}
