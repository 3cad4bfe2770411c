package com.obsadex.play.ui.home.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.whcy.musicfree.R
import unnamed.isVariantA

/**
 * The home screen's rank cards: one row per rank (hot, then up or selected, then original), each
 * showing its first three songs; the host handles the taps on the row's parts.
 */
class HomeWplayRankAdapter : BaseQuickAdapter<ArrayList<RingtoneBean>, BaseViewHolder>(R.layout.item_wplay_rank_layout) {

    /** The rank of row position, as HomeFragment names it: a later row falls back to the first title. */
    fun titleAt(position: Int): String {
        // isVariantA changes only the second title. The first and third titles stay the same.
        val titles = if (isVariantA) listOf("热歌榜", "精选榜", "流行榜") else listOf("热歌榜", "新歌榜", "流行榜")
        // For example, position 3 has no title, so it shows 热歌榜.
        return titles.getOrElse(position) { titles[0] }
    }

    override fun convert(holder: BaseViewHolder, item: ArrayList<RingtoneBean>) {
        // The title follows layoutPosition, so it depends on where the row sits, not on which list
        // the row holds.
        holder.setText(R.id.tv_rank, titleAt(holder.layoutPosition))
        val names = listOf(R.id.tv_music_name1, R.id.tv_music_name2, R.id.tv_music_name3)
        names.forEachIndexed { index, id ->
            holder.getView<TextView>(id).text =
                item.getOrNull(index)?.let { "${index + 1}. ${it.musicName} - ${it.singer}" } ?: ""
        }
        val cover = holder.getView<ImageView>(R.id.imageView)
        // An empty rank loads a null model, which shows as the app logo.
        Glide.with(cover).load(item.firstOrNull()?.iconUrl).error(R.drawable.icon_app_logo)
            .placeholder(R.drawable.icon_app_logo).into(cover)
    }
}
