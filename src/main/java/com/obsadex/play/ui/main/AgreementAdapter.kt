/*
 * Binds each AgreementModel to an item_agreement row: Glide loads the icon into ivIcon and the
 * content text fills tvContent.
 */
package com.obsadex.play.ui.main

import com.obsadex.play.databinding.ItemAgreementBinding
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.whcy.musicfree.R

class AgreementAdapter :
    BaseQuickAdapter<AgreementModel, BaseDataBindingHolder<ItemAgreementBinding>>(R.layout.item_agreement) {
        override fun convert(
        holder: BaseDataBindingHolder<ItemAgreementBinding>,
        item: AgreementModel
    ) {
        // If the holder carries no data binding, the row is left unfilled.
        holder.dataBinding?.let { binding ->
            // 加载图片
            Glide.with(binding.ivIcon)
                .load(item.icon)
                .into(binding.ivIcon)
            // 设置文本
            binding.tvContent.text = item.content
        }
    }
}
