package com.obsadex.play.db.table

import com.obsadex.play.ui.home.viewmodel.RingtoneBean

/** One song of a sheet; the song itself is kept whole as [ringtoneBean]. */
data class SheetMusicEntity(
    val id: Int = 0,
    val sheetId: Int,
    val createTime: Long,
) {
    /**
     * Must be set before any getter below is read, or reading it throws.
     */
    lateinit var ringtoneBean: RingtoneBean

    val musicIconUrl: String get() = ringtoneBean.iconUrl
    val musicName: String get() = ringtoneBean.musicName
    val musicSinger: String get() = ringtoneBean.singer
}
