/*
 * A list entry pairing an adapter item type with an optional ringtone bean.
 */
package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.obsadex.play.ui.home.viewmodel.RingtoneBean

data class LocalMusicEntity(
    override val itemType: Int,
    val bean: RingtoneBean? = null,
) : MultiItemEntity {
}
