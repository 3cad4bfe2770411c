/*
 * Adds the view model's current music item to a chosen sheet as a RingtoneBean, shows a toast
 * whose wording depends on AgreementState, and then closes the dialog.
 */
package com.obsadex.play.ui.play.activity

import com.obsadex.play.db.table.SheetEntity
import com.obsadex.play.ui.dialog.BottomAddToSheetDialog
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.didichuxing.doraemonkit.util.ToastUtils
import unnamed.AgreementState
import unnamed.SheetRepository

/**
 * 将当前播放歌曲加入指定歌单的协程，成功/重复时 Toast 并关闭弹窗。
 */
internal class AddToSheetFavoriteCoroutine(
    private val activity: PlayMusicActivity,
    private val sheet: SheetEntity,
    private val dialog: BottomAddToSheetDialog,
) {
    suspend operator fun invoke() {
        // With no current music the call returns early, so no toast is shown and the dialog stays
        // open.
        val item = activity.requireViewModel().music ?: return
        val ringtoneBean = RingtoneBean(
            item.musicId,
            item.uri,
            item.iconUri,
            item.title,
            item.artist,
            "",
            "",
            item.album,
            false,
            item
        )
        // A false result is treated as the song already being in the sheet.
        val result = SheetRepository.addToSheet(sheet.id, ringtoneBean)
        if (result) {
            if (AgreementState.usesAddWording()) {
                ToastUtils.showShort("添加成功")
            } else {
                ToastUtils.showShort("收藏成功")
            }
        } else {
            if (AgreementState.usesAddWording()) {
                ToastUtils.showShort("重复添加，歌曲已存在")
            } else {
                ToastUtils.showShort("重复收藏，歌曲已存在")
            }
        }
        // Runs after either toast, so the dialog closes on both success and duplicate.
        dialog.dismiss()
    }
}
