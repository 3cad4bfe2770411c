package com.obsadex.play.ui.mymusic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obsadex.play.db.table.SheetEntity
import com.whcy.musicfree.R
import unnamed.MyPlayListItem

/** The my-sheets list: one sheet row (itemType 0) per sheet, with its name and song count. */
class MyPlayListAdapter : BaseQuickAdapter<MyPlayListItem, BaseViewHolder>(R.layout.item_my_play_list) {

    /**
     * Each sheet becomes one row, in the given order; an empty list clears every row.
     */
    fun setData(sheets: List<SheetEntity>) = setList(sheets.map { MyPlayListItem(it) })

    override fun convert(holder: BaseViewHolder, item: MyPlayListItem) {
        holder.setText(R.id.tv_sheet_name, item.sheet?.name)
        // A row without a sheet shows a blank name and "0首".
        holder.setText(R.id.tv_sheet_size, "${item.sheet?.size ?: 0}首")
    }
}
