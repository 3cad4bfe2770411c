package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.obsadex.play.ui.home.viewmodel.RingtoneBean

/** One row of the local list: a song (type 0) or an ad (type 1, no song). */
data class LocalMultiItem(
    override val itemType: Int,
    val ringtone: RingtoneBean? = null,
) : MultiItemEntity
