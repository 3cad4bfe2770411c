package unnamed

import com.obsadex.play.db.table.SheetEntity

/** One row of the my-sheets list: itemType 0 is a sheet row, which carries its sheet. */
class MyPlayListItem(val sheet: SheetEntity?, val itemType: Int = 0)
