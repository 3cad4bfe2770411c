/*
 * Passes a sheet selection to the add-to-sheet work by launching it in the activity's
 * lifecycleScope, so the work is cancelled when the activity is destroyed.
 */
package com.obsadex.play.ui.play.activity

import androidx.lifecycle.lifecycleScope
import com.obsadex.play.db.table.SheetEntity
import com.obsadex.play.ui.dialog.BottomAddToSheetDialog
import kotlinx.coroutines.launch

/** 选中歌单后的回调 */
internal class SheetSelectedListener(
    private val activity: PlayMusicActivity,
    private val dialog: BottomAddToSheetDialog
) {
    fun onSheetSelected(sheet: SheetEntity) {
        activity.lifecycleScope.launch {
            addToSheetCoroutine(activity, sheet, dialog)
        }
    }
}
