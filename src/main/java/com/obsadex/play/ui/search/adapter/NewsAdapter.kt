/*
 * Binds each NewsBeanItem to a news row, putting its title straight into the text view and loading
 * the picture at img_url into the image view with Glide.
 */
package com.obsadex.play.ui.search.adapter

import com.obsadex.play.databinding.ItemNewBinding
import com.obsadex.play.repository.bean.NewsBeanItem
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.whcy.musicfree.R

class NewsAdapter: BaseQuickAdapter<NewsBeanItem, BaseDataBindingHolder<ItemNewBinding>>(R.layout.item_new){

    override fun convert(holder: BaseDataBindingHolder<ItemNewBinding>, item: NewsBeanItem){
        holder.dataBinding?.let {
            it.tvTitle.text = item.title
            // The Glide request follows the lifecycle of the row's root view, and binding a new
            // request into the same image view replaces the previous one.
            Glide.with(it.root).load(item.img_url).into(it.img)
        }
    }
}
