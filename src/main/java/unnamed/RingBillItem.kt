package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.obsadex.play.db.table.SheetEntity

/** A row of the Mine page's sheet list: 0 a sheet, 1 the add button, 2 the empty placeholder. */
class RingBillItem(override val itemType: Int, val sheet: SheetEntity? = null) : MultiItemEntity
