/*
 * When a sheet is picked, launches a coroutine in the activity's lifecycle scope that adds the
 * current music item to that sheet on the IO dispatcher, toasts the outcome and closes the dialog.
 */
package com.obsadex.play.ui.play.activity

import androidx.lifecycle.lifecycleScope
import com.obsadex.play.db.table.SheetEntity
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.didichuxing.doraemonkit.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AddToSheetDialog
import unnamed.SheetRepository

/**
 * 选择歌单后，将当前播放歌曲加入该歌单并关闭弹窗。
 */
internal class SheetSelectHandler(
    private val activity: PlayMusicActivity,
    private val dialog: AddToSheetDialog,
) : (SheetEntity) -> Unit {
    override fun invoke(sheet: SheetEntity) {
        activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // Without a current music item the block exits early, leaving the dialog open and
                // showing nothing.
                val item = activity.requireViewModel().music ?: return@withContext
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
                // A false result is reported as the song already being in the sheet; either way
                // the dialog is dismissed afterward.
                val result = SheetRepository.addToSheet(sheet.id, ringtoneBean)
                if (result) {
                    ToastUtils.showShort("添加歌单成功")
                } else {
                    ToastUtils.showShort("重复添加，歌曲已存在")
                }
                dialog.dismiss()
            }
        }
    }
}
