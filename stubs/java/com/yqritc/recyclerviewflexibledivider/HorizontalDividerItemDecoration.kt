// Stand-in for the flexible-divider library's HorizontalDividerItemDecoration (not served by any
// registry): a divider of a given height and colour below every row. Its Builder keeps the shrunk
// names its callers use: m = height in px, j = colour, p = build.
package com.yqritc.recyclerviewflexibledivider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HorizontalDividerItemDecoration private constructor(
    private val size: Int,
    color: Int
) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    /**
     * Every row gets the offset, the last one included; the library leaves the last row bare
     * unless showLastDivider() is called.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, size)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(), (parent.width - parent.paddingRight).toFloat(), (top + size).toFloat(), paint)
        }
    }

    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        private var size = 1
        private var color = 0

        fun m(size: Int): Builder = apply { this.size = size }

        fun j(color: Int): Builder = apply { this.color = color }

        fun p(): HorizontalDividerItemDecoration = HorizontalDividerItemDecoration(size, color)

        // The same under the library's own names; a divider is drawn below the last row too.
        fun showLastDivider(): Builder = this

        fun build(): HorizontalDividerItemDecoration = p()

        // showLastDivider under its shrunk name.
        fun l(): Builder = showLastDivider()
    }
}
