/*
 * Shows playlist rows behind a leading add row, or one placeholder row when there are none.
 * submitSheets builds the rows from a list of SheetEntity and replaces the adapter data. Tapping a
 * playlist row opens SheetActivity. Tapping either add button runs the callback set through
 * setOnAddClick.
 */
package com.obsadex.play.ui.mine.fragment

import com.obsadex.play.db.table.SheetEntity
import com.obsadex.play.ui.sheet.SheetActivity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.whcy.musicfree.R
import unnamed.RingBillItem

class RingBillAdapter :
    BaseMultiItemQuickAdapter<RingBillItem, BaseViewHolder>(null) {

    /**
     * Starts as a no-op, so the add buttons do nothing until setOnAddClick is called.
     */
    private var onAddClick: () -> Unit = {}

    init {
        // Item types: 0 = sheet entry, 1 = add button, 2 = empty placeholder
        addItemType(0, R.layout.item_ring_bill_list)
        addItemType(1, R.layout.item_ring_bill_add)
        addItemType(2, R.layout.item_ring_bill_empty)

        // The child click listener below fires only for the view IDs registered here.
        addChildClickViewIds(R.id.btn_add, R.id.btn_add_bill)

        setOnItemClickListener { adapter, view, position ->
            val item = data[position]
            when (item.itemType) {
                0 -> {
                    // Only type 0 rows respond; a row with a null sheet does nothing.
                    item.sheet?.let { SheetActivity.start(context, it) }
                }
            }
        }

        setOnItemChildClickListener { adapter, view, position ->
            val item = data[position]
            when (view.id) {
                R.id.btn_add, R.id.btn_add_bill -> {
                    onAddClick.invoke()
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: RingBillItem) {
        when (item.itemType) {
            0 -> {
                holder.setText(com.cssq.base.R.id.tv_title, item.sheet?.name)
                // A null sheet or size shows 0, e.g. size 12 gives "12首".
                holder.setText(com.cssq.base.R.id.tv_desc, "${item.sheet?.size ?: 0}首")
            }
        }
    }

    fun setOnAddClick(callback: () -> Unit) {
        onAddClick = callback
    }

    fun submitSheets(sourceData: List<SheetEntity>) {
        if (sourceData.isEmpty()) {
            // Empty input gives only the placeholder, with no type 1 add row.
            setList(listOf(RingBillItem(2)))
        } else {
            val list = sourceData.map { sheet ->
                RingBillItem(0, sheet)
            }.toMutableList()
            // Sheet rows start at position 1, e.g. three sheets give [add, s1, s2, s3].
            list.add(0, RingBillItem(1))
            setList(list)
        }
    }
}
