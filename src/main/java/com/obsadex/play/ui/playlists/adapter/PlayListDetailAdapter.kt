/*
 * Binds each category-playlist song row: Glide loads the cover into iv_cover, showing the app logo
 * while it loads and if it fails, and the name and singer fill their text views.
 */
package com.obsadex.play.ui.playlists.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.whcy.musicfree.R

/** The songs of one category playlist: cover, name and singer. */
class PlayListDetailAdapter : BaseQuickAdapter<RingtoneBean, BaseViewHolder>(R.layout.item_my_music_list) {

    override fun convert(holder: BaseViewHolder, item: RingtoneBean) {
        val cover = holder.getView<ImageView>(R.id.iv_cover)
        // into(cover) replaces any earlier load on a recycled row.
        Glide.with(cover).load(item.iconUrl).error(R.drawable.icon_app_logo).placeholder(R.drawable.icon_app_logo).into(cover)
        holder.setText(R.id.tv_name, item.musicName)
        holder.setText(R.id.tv_singer, item.singer)
    }
}
