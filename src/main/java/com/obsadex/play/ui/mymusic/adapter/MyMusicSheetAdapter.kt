package com.obsadex.play.ui.mymusic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obsadex.play.db.table.SheetEntity
import com.whcy.musicfree.R

/** The user's sheets on the my-music page: name and song count. */
class MyMusicSheetAdapter : BaseQuickAdapter<SheetEntity, BaseViewHolder>(R.layout.item_my_music_sheet) {

    override fun convert(holder: BaseViewHolder, item: SheetEntity) {
        holder.setText(R.id.tv_sheet_name, item.name)
        // The count carries the 首 suffix, so a size of 12 reads as "12首".
        holder.setText(R.id.tv_sheet_size, "${item.size}首")
    }
}
