/*
 * Binds RingListModel rows, showing a 1-based position, the music item's image, a title, a
 * combined detail line and a marker driven by the model's select flag.
 */
package com.obsadex.play.ui.play.adapter

import android.annotation.SuppressLint
import com.obsadex.play.databinding.ItemRingListBinding
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.whcy.musicfree.R
import unnamed.FrameVisibility

@SuppressLint("SetTextI18n")
class RingListAdapter :
    BaseQuickAdapter<RingListModel, BaseDataBindingHolder<ItemRingListBinding>>(
        R.layout.item_ring_list
    ) {
    override fun convert(
        holder: BaseDataBindingHolder<ItemRingListBinding>,
        item: RingListModel
    ) {
        val dataBinding = holder.dataBinding ?: return
        val musicItem = item.musicItem
        // layoutPosition is read at bind time, so the number follows the holder's current place in
        // the list.
        dataBinding.e.text = "${holder.layoutPosition + 1}"
        Glide.with(dataBinding.a)
            .load(musicItem.i())
            .into(dataBinding.a)

        dataBinding.d.text = musicItem.l()
        // If f() returns "A" and g() returns 30, the line reads "A ｜30秒".
        dataBinding.c.text = "${musicItem.f()} ｜${musicItem.g()}秒"
        if (item.select) {
            FrameVisibility.visible(dataBinding.b)
        }else {
            FrameVisibility.invisible(dataBinding.b)
        }
    }

}
