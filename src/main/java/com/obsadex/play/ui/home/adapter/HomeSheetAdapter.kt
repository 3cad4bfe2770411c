/*
 * Binds song-menu entries into sheet rows (cover, title, singer) and can turn the current data
 * into RingtoneBean items. Each view is looked up with getViewOrNull, so a row layout that lacks
 * an id skips that field instead of failing.
 */
package com.obsadex.play.ui.home.adapter

import android.widget.ImageView
import android.widget.TextView
import com.obsadex.play.repository.bean.SongMenusChildBean
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.whcy.musicfree.R

class HomeSheetAdapter () : BaseQuickAdapter<SongMenusChildBean, BaseViewHolder>(R.layout.item_home_sheet) {

    override fun convert(holder: BaseViewHolder, item: SongMenusChildBean) {
        val ivCover = holder.getViewOrNull<ImageView>(R.id.ivCover)
        // The title id comes from the base module's R, not the app's.
        val tvTitle = holder.getViewOrNull<TextView>(com.cssq.base.R.id.tvTitle)
        val tvSinger = holder.getViewOrNull<TextView>(R.id.tvSinger)

        ivCover?.let {
            Glide.with(it)
                .load(item.img)
                .error(R.drawable.icon_app_logo)
                .placeholder(R.drawable.icon_app_logo)
                .into(it)
        }
        tvTitle?.text = item.title
        tvSinger?.text = item.singer

    }

    /**
     * The result holds one RingtoneBean per data item, in data order, and is empty when the data
     * is empty.
     */
    fun getRingtoneBeans(): ArrayList<RingtoneBean> {
        val list = arrayListOf<RingtoneBean>()
        data.forEach {
            list.add(it.ringtoneBean)
        }
        return list
    }
}
