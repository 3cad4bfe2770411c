package com.obsadex.play.ui.home.adapter

import com.obsadex.play.databinding.ItemHomeCopyRingtoneBinding
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.whcy.musicfree.R

/**
 * A plain song row (cover, name and a second line) for the lists that show no ad rows. The second
 * line is the play count, or the singer once setupForSearch has been called.
 */
class HomeCopyRingtoneAdapter : BaseQuickAdapter<RingtoneBean, BaseDataBindingHolder<ItemHomeCopyRingtoneBinding>>(R.layout.item_home_copy_ringtone) {

    private var forSearch = false

    /** Search results name who sings each song instead of how often it was played. */
    fun setupForSearch() {
        forSearch = true
        // Rows already bound still show play counts, so every row is bound again.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseDataBindingHolder<ItemHomeCopyRingtoneBinding>, item: RingtoneBean) {
        holder.dataBinding?.apply {
            Glide.with(ivIcon)
                .load(item.iconUrl)
                .error(R.drawable.icon_app_logo)
                .placeholder(R.drawable.icon_app_logo)
                .centerCrop()
                .into(ivIcon)
            // The name is trimmed only for display. The bean keeps the value as received.
            tvName.text = item.musicName.trim()
            // For example, a playCount of "1200" shows as "1200次播放".
            tvSinger.text = if (forSearch) item.singer.trim() else "${item.playCount}次播放"
        }
    }
}
