package com.obsadex.play.repository.bean

/**
 * CREATE is the "create a sheet" tile; RING_BILL is one of the user's sheets.
 */
enum class RingBillTypeEnum {
    /**
     * Marks the tile that adds a new sheet, not an existing sheet.
     */
    CREATE,
    RING_BILL,
}
