/*
 * Binds a ringtone into a row of the selected list by loading its cover with Glide, with the app
 * logo as fallback, and showing the name and singer without trimming.
 */
package com.obsadex.play.ui.home.adapter

import com.obsadex.play.databinding.ItemSelectedLayoutBinding
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.whcy.musicfree.R

class HomeSelectedAdapter() :
    BaseQuickAdapter<RingtoneBean, BaseDataBindingHolder<ItemSelectedLayoutBinding>>(R.layout.item_selected_layout) {

    override fun convert(
        holder: BaseDataBindingHolder<ItemSelectedLayoutBinding>,
        item: RingtoneBean
    ) {
        // The holder is marked non-recyclable, so RecyclerView does not reuse it for another item
        // while the flag stays false.
        holder.setIsRecyclable(false)
        holder.dataBinding?.apply {
            Glide.with(ivIcon)
                .load(item.iconUrl)
                .error(R.drawable.icon_app_logo)
                .placeholder(R.drawable.icon_app_logo)
                .centerCrop()
                .into(ivIcon)
            tvName.text = item.musicName
            tvSinger.text = item.singer
        }

    }
}
