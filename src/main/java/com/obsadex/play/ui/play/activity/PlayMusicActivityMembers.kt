package com.obsadex.play.ui.play.activity

import androidx.lifecycle.ViewModelProvider
import com.obsadex.play.db.table.SheetEntity
import com.obsadex.play.ui.dialog.BottomAddToSheetDialog
import com.obsadex.play.ui.play.viewmodel.PlayMusicViewModel

// What the helpers of PlayMusicActivity call on it.

/** The screen's PlayMusicViewModel, the one its pages share. */
internal fun PlayMusicActivity.requireViewModel(): PlayMusicViewModel =
    ViewModelProvider(this).get(PlayMusicViewModel::class.java)

internal suspend fun addToSheetFavoriteCoroutine(
    activity: PlayMusicActivity,
    sheet: SheetEntity,
    dialog: BottomAddToSheetDialog
) = AddToSheetFavoriteCoroutine(activity, sheet, dialog)()
