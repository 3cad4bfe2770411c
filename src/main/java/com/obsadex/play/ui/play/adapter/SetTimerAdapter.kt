/*
 * Shows timer options as text rows, each with a select or unselect icon, and tracks one selected
 * position that starts at 0, so the first row shows as selected at first.
 */
package com.obsadex.play.ui.play.adapter

import android.annotation.SuppressLint
import com.obsadex.play.databinding.ItemSetTimerBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.whcy.musicfree.R

@SuppressLint("NotifyDataSetChanged")
class SetTimerAdapter :
    BaseQuickAdapter<String, BaseDataBindingHolder<ItemSetTimerBinding>>(
        R.layout.item_set_timer
    ) {
    /**选中的位置 */
    private var selectedPosition = 0
    override fun convert(holder: BaseDataBindingHolder<ItemSetTimerBinding>, item: String) {
        val binding = holder.dataBinding ?: return
        binding.b.text = item
        if (selectedPosition == holder.layoutPosition){
            binding.a.setImageResource(R.drawable.icon_item_select)
        }else {
            binding.a.setImageResource(R.drawable.icon_item_unselect)
        }
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
        // Every row is rebound, so the row that was selected before also switches back to the
        // unselect icon; the position is not checked against the list size.
        notifyDataSetChanged()
    }
}
