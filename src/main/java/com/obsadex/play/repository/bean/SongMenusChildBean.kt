package com.obsadex.play.repository.bean

import androidx.annotation.Keep
import com.obsadex.play.ui.home.viewmodel.RingtoneBean

/**
 * One song of a song menu, of the selected list or of a fixed list. It carries no duration or
 * listen count, so ringtoneBean leaves both empty; a missing id becomes "-1".
 */
@Keep
data class SongMenusChildBean(
    val id: Int?,
    val song_url: String?,
    val img: String?,
    val title: String?,
    val singer: String?,
    val lyric_url: String?,
) {
    /**
     * Built anew on each read. A null id gives "-1", duration and listen count are "", and this
     * bean is passed in as the last argument.
     */
    val ringtoneBean: RingtoneBean
        get() = RingtoneBean(
            (id ?: -1).toString(), song_url ?: "", img ?: "", title ?: "", singer ?: "", "", "",
            lyric_url ?: "", false, this
        )
}
