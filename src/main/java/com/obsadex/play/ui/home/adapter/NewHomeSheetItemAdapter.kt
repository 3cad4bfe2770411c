package com.obsadex.play.ui.home.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obsadex.play.repository.bean.SongMenusBean
import com.whcy.musicfree.R

/** One song menu (sheet) of the new home tab's sheet row: the first song's cover and the menu name. */
class NewHomeSheetItemAdapter : BaseQuickAdapter<SongMenusBean, BaseViewHolder>(R.layout.item_new_home_sheet_item) {

    override fun convert(holder: BaseViewHolder, item: SongMenusBean) {
        // The title id comes from the base library's R. getViewOrNull lets a layout without that
        // id skip the title instead of failing.
        holder.getViewOrNull<TextView>(com.cssq.base.R.id.tvTitle)?.text = item.getName()
        holder.getViewOrNull<ImageView>(R.id.ivCover)?.let {
            // An empty menu loads a null cover, which shows the app logo.
            Glide.with(it).load(item.getList().firstOrNull()?.img).error(R.drawable.icon_app_logo)
                .placeholder(R.drawable.icon_app_logo).into(it)
        }
    }
}
