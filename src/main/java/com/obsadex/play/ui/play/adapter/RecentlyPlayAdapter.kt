/*
 * Binds ring-history rows into the recently-played item layout: a 1-based number, the title, the
 * trimmed artist, and a checkbox visible only while editMode is set. In the cover, compact,
 * material, card and grid styles it also loads the icon, using the app logo as placeholder and
 * fallback, and shows the like view outside edit mode. In card style only the row at layout
 * position 0 shows the interval view. isAllSelected reports whether every row is checked.
 */
package com.obsadex.play.ui.play.adapter

import android.view.View
import android.widget.ImageView
import com.obsadex.play.databinding.ItemRecentlyPlayBinding
import com.obsadex.play.db.table.RingHistoryEntity
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.whcy.musicfree.R
import unnamed.AgreementState
import unnamed.FrameVisibility

class RecentlyPlayAdapter : BaseQuickAdapter<RingHistoryEntity, BaseDataBindingHolder<ItemRecentlyPlayBinding>>(R.layout.item_recently_play) {

    override fun convert(holder: BaseDataBindingHolder<ItemRecentlyPlayBinding>, item: RingHistoryEntity) {
        val binding = holder.dataBinding ?: return
        // With data [a, b], b shows "2"; an entry equal to an earlier one shows that earlier
        // entry's number.
        val index = data.indexOf(item)
        binding.d.text = "${index + 1}"
        binding.e.text = item.title
        binding.f.text = item.artist.trim()
        binding.b.isChecked = item.isSelect
        binding.b.visibility = if (item.editMode) View.VISIBLE else View.GONE
        
        // Cover image and like button for these app styles
        if (AgreementState.isCoverStyle() || AgreementState.isCompactStyle() || AgreementState.isMaterialStyle() || AgreementState.isCardStyle() || AgreementState.isGridStyle()) {
            val iv = holder.getViewOrNull<ImageView>(R.id.imageView)
            if (iv != null) {
                Glide.with(iv)
                    .load(item.iconUri)
                    .error(R.drawable.icon_app_logo)
                    .placeholder(R.drawable.icon_app_logo)
                    .into(iv)
            }
            val likeView = holder.getViewOrNull<android.view.View>(R.id.iv_like_play)
            // Like and checkbox visibility are driven by the same editMode flag in opposite
            // directions.
            likeView?.visibility = if (!item.editMode) android.view.View.VISIBLE else android.view.View.GONE
        }

        // Interval view is shown only above the first item
        if (AgreementState.isCardStyle()) {
            val pos = holder.layoutPosition
            // Both branches are needed because recycled holders keep the interval view's previous
            // visibility.
            if (pos > 0) {
                val vi = binding.root.findViewById<android.view.View>(R.id.view_interval)
                vi?.let { FrameVisibility.gone(it) }
            } else {
                val vi = binding.root.findViewById<android.view.View>(R.id.view_interval)
                vi?.let { FrameVisibility.visible(it) }
            }
        }
    }

    fun isAllSelected(): Boolean {
        // An empty list counts as all selected.
        return data.all { it.isSelect }
    }
}
