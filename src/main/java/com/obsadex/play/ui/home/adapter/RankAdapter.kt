/*
 * Binds a mixed list of RankItem rows. The item type chooses the layout, and only rows that carry
 * a ringtone are filled in. A song's number is its place among the type-0 rows, so ad rows in
 * between do not shift the numbering.
 */
package com.obsadex.play.ui.home.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.whcy.musicfree.R
import unnamed.RankItem

/** A chart: type-0 rows are songs numbered in chart order, a type-1 row is the feed-ad slot. */
class RankAdapter : BaseMultiItemQuickAdapter<RankItem, BaseViewHolder>() {
    /**
     * These item types must match RankItem.itemType. A type with no registered layout has nothing
     * to inflate.
     */
    init {
        addItemType(0, R.layout.item_rank_song)
        addItemType(1, R.layout.item_rank_ad)
    }

    override fun convert(holder: BaseViewHolder, item: RankItem) {
        // A row without a ringtone, such as the ad slot, is left as its layout draws it.
        val ringtone = item.ringtone ?: return
        // The whole data list is filtered on every bind. For rows [song A, ad, song B], B gets
        // index 1 in [A, B], so it shows 2. An item not found in data would show 0.
        val rank = data.filter { it.itemType == 0 }.indexOf(item) + 1
        holder.setText(R.id.tv_rank, rank.toString())
        holder.setText(R.id.tvName, ringtone.musicName)
        holder.setText(R.id.tvSinger, ringtone.singer)
        val cover = holder.getView<ImageView>(R.id.ivIcon)
        Glide.with(cover).load(ringtone.iconUrl).error(R.drawable.icon_app_logo)
            .placeholder(R.drawable.icon_app_logo).into(cover)
    }
}
