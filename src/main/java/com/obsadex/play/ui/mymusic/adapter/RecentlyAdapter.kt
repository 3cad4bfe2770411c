/*
 * Lists recently played songs: setHistoryList maps stored RingHistoryEntity rows to RingtoneBean
 * in the order given, and convert binds each row's icon URL, name and singer through bindMusicRow.
 */
package com.obsadex.play.ui.mymusic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obsadex.play.db.table.RingHistoryEntity
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.whcy.musicfree.R

/** The recently played songs, newest first as the history gives them. */
class RecentlyAdapter : BaseQuickAdapter<RingtoneBean, BaseViewHolder>(R.layout.item_my_music_list) {

    /**
     * JvmName avoids a JVM signature clash with the inherited setList, since both take a
     * Collection.
     */
    @JvmName("setHistoryList")
    fun setList(list: Collection<RingHistoryEntity>?) = setList(list?.map { it.toRingtoneBean() })

    override fun convert(holder: BaseViewHolder, item: RingtoneBean) {
        holder.bindMusicRow(item.iconUrl, item.musicName, item.singer)
    }
}
