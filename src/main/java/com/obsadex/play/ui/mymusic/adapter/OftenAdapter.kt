/*
 * Lists often-played songs: setOftenList maps stored OftenEntity rows to RingtoneBean, and convert
 * binds each row's icon URL, name and singer through bindMusicRow.
 */
package com.obsadex.play.ui.mymusic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obsadex.play.db.table.OftenEntity
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.whcy.musicfree.R

/** The songs played three times or more in the last week. */
class OftenAdapter : BaseQuickAdapter<RingtoneBean, BaseViewHolder>(R.layout.item_my_music_list) {

    /**
     * JvmName keeps this overload's JVM signature apart from the inherited setList; a null list
     * passes through.
     */
    @JvmName("setOftenList")
    fun setList(list: Collection<OftenEntity>?) = setList(list?.map { it.toRingtoneBean() })

    override fun convert(holder: BaseViewHolder, item: RingtoneBean) {
        holder.bindMusicRow(item.iconUrl, item.musicName, item.singer)
    }
}
