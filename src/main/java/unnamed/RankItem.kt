package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.obsadex.play.ui.home.viewmodel.RingtoneBean

/** One row of a rank list: a song (type 0) or an ad slot (type 1, no song). */
class RankItem(override val itemType: Int, val ringtone: RingtoneBean? = null) : MultiItemEntity
