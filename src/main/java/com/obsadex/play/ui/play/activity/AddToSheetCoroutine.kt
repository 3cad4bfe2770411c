/*
 * Runs the add-to-sheet work for the given activity, sheet and dialog on the IO dispatcher by
 * building an AddToSheetFavoriteCoroutine and invoking it.
 */
package com.obsadex.play.ui.play.activity

import com.obsadex.play.db.table.SheetEntity
import com.obsadex.play.ui.dialog.BottomAddToSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在 IO 线程中把当前歌曲加入所选歌单。
 */
internal suspend fun addToSheetCoroutine(
    activity: PlayMusicActivity,
    sheet: SheetEntity,
    dialog: BottomAddToSheetDialog
) = withContext(Dispatchers.IO) {
    AddToSheetFavoriteCoroutine(activity, sheet, dialog)()
}
