/*
 * Selects the image view when a collection entity exists, and clears the selection when it is
 * null.
 */
package com.obsadex.play.ui.play.activity

import android.widget.ImageView
import com.obsadex.play.db.table.MusicCollectionEntity

/** 有收藏记录时将图标设为选中。 */
internal suspend fun setLikeSelectedCoroutine(
    imageView: ImageView,
    entity: MusicCollectionEntity?
) {
    imageView.isSelected = entity != null
}
