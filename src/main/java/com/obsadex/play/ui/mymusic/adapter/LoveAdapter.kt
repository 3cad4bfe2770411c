package com.obsadex.play.ui.mymusic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obsadex.play.db.table.MusicCollectionEntity
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.whcy.musicfree.R

/** The favourite songs; [ringtoneList] is the same rows, in order, as songs to play. */
class LoveAdapter : BaseQuickAdapter<MusicCollectionEntity, BaseViewHolder>(R.layout.item_my_music_list) {

    val ringtoneList: List<RingtoneBean>
        get() = data.map { it.toRingtoneBean() }

    override fun convert(holder: BaseViewHolder, item: MusicCollectionEntity) {
        holder.bindMusicRow(item.iconUri, item.title, item.artist)
    }
}
