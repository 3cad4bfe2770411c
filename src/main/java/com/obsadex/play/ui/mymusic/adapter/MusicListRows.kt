/*
 * Fills one row of the my-music list layout by id: it loads the cover with Glide and sets the name
 * and the singer.
 */
package com.obsadex.play.ui.mymusic.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.whcy.musicfree.R

/** Fills one row of item_my_music_list: cover, song name and singer. */
internal fun BaseViewHolder.bindMusicRow(iconUrl: String, name: String, singer: String) {
    val cover = getView<ImageView>(R.id.iv_cover)
    // A failed load shows the app logo, and the logo also shows while the cover is loading.
    Glide.with(cover).load(iconUrl).error(R.drawable.icon_app_logo).placeholder(R.drawable.icon_app_logo).into(cover)
    setText(R.id.tv_name, name)
    setText(R.id.tv_singer, singer)
}
