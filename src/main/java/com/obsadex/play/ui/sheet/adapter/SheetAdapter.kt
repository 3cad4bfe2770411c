/*
 * Binds sheet music entities to item_sheet rows, showing a cover image, title and singer, and can
 * export the current rows as RingtoneBean objects.
 */
package com.obsadex.play.ui.sheet.adapter

import android.widget.ImageView
import android.widget.TextView
import com.obsadex.play.db.table.SheetMusicEntity
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.whcy.musicfree.R

class SheetAdapter :
    BaseQuickAdapter<SheetMusicEntity, BaseViewHolder>(R.layout.item_sheet) {

    /**
     * Views are looked up as nullable, so a layout missing any of them just skips that field. The
     * title id comes from the base library's resources, and the cover falls back to the app logo
     * while loading or on error.
     */
    override fun convert(holder: BaseViewHolder, item: SheetMusicEntity) {
        val cover = holder.getViewOrNull<ImageView>(R.id.ivCover)
        val title = holder.getViewOrNull<TextView>(com.cssq.base.R.id.tvTitle)
        val singer = holder.getViewOrNull<TextView>(R.id.tvSinger)


        cover?.let {
            Glide.with(it)
                .load(item.musicIconUrl)
                .error(R.drawable.icon_app_logo)
                .placeholder(R.drawable.icon_app_logo)
                .into(it)
        }
        title?.text = item.musicName
        singer?.text = item.musicSinger
    }


    /**
     * Copies each entity's ringtoneBean in adapter order into a new list. No data gives an empty
     * list.
     */
    fun toRingtoneBeans(): ArrayList<RingtoneBean> {
        val ringtoneBeans = arrayListOf<RingtoneBean>()
        data.forEach {
            ringtoneBeans.add(it.ringtoneBean)
        }
        return ringtoneBeans
    }
}
