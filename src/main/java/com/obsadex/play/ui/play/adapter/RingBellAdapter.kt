/*
 * Binds ring-bill beans into tiles: the CREATE type shows fixed labels and the create icon, and
 * every other type shows the bean's title, song count and head image. All images are
 * center-cropped, with the app logo shown on a load error.
 */
package com.obsadex.play.ui.play.adapter

import com.obsadex.play.databinding.ItemRingBellBinding
import com.obsadex.play.repository.bean.RingBillBean
import com.obsadex.play.repository.bean.RingBillTypeEnum
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.whcy.musicfree.R

class RingBellAdapter :
    BaseQuickAdapter<RingBillBean, BaseDataBindingHolder<ItemRingBellBinding>>(
        R.layout.item_ring_bell
    ) {
    override fun convert(
        holder: BaseDataBindingHolder<ItemRingBellBinding>,
        item: RingBillBean
    ) {
        val dataBinding = holder.dataBinding ?: return
        if (item.type == RingBillTypeEnum.CREATE) {
            dataBinding.c.text = "创建铃单"
            dataBinding.b.text = "登录后可创建"
            Glide.with(dataBinding.a)
                .load(R.drawable.icon_my_ring_bill_create)
                .error(R.drawable.icon_app_logo)
                .centerCrop()
                .into(dataBinding.a)
        } else {
            dataBinding.c.text = item.title ?: ""
            // A null count shows "0首"; a count of 12 shows "12首".
            dataBinding.b.text = "${item.count ?: "0"}首"
            Glide.with(dataBinding.a)
                .load(item.headUrl ?: R.drawable.icon_app_logo)
                .error(R.drawable.icon_app_logo)
                .centerCrop()
                .into(dataBinding.a)
        }
    }

}
