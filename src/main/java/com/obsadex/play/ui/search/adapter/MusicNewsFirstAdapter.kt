/*
 * Shows each NewsBean as one row containing its own four-column grid, and fills a fresh
 * MusicNewsSecondAdapter with that bean's NewsBeanItem entries.
 */
package com.obsadex.play.ui.search.adapter

import androidx.recyclerview.widget.GridLayoutManager
import com.obsadex.play.databinding.ItemMusicNewsItemFirstBinding
import com.obsadex.play.repository.bean.NewsBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.whcy.musicfree.R

class MusicNewsFirstAdapter : BaseQuickAdapter<NewsBean, BaseDataBindingHolder<ItemMusicNewsItemFirstBinding>>(R.layout.item_music_news_item_first){

    override fun convert(holder: BaseDataBindingHolder<ItemMusicNewsItemFirstBinding>, item: NewsBean) {
        holder.dataBinding?.let {
            // Each bind creates a new inner adapter and layout manager, so a recycled row shows
            // only the entries of the bean it is now bound to.
            val musicNewsSecondAdapter = MusicNewsSecondAdapter()
            it.rcv.layoutManager = GridLayoutManager(context,4)
            it.rcv.adapter = musicNewsSecondAdapter
            musicNewsSecondAdapter.setList(item)
        }
    }
}
