// Stand-in for the flexible-divider library's VerticalDividerItemDecoration (not served by any
// registry): a divider of a given width and colour to the right of every column. Its Builder keeps
// the shrunk names its callers use: m = width in px, j = colour, p = build.
package com.yqritc.recyclerviewflexibledivider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VerticalDividerItemDecoration private constructor(
    private val size: Int,
    color: Int
) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    /**
     * Every column gets the offset, the last one too; the library leaves the last column without a
     * divider by default.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, size, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val left = child.right + (child.layoutParams as RecyclerView.LayoutParams).rightMargin
            c.drawRect(left.toFloat(), child.top.toFloat(), (left + size).toFloat(), child.bottom.toFloat(), paint)
        }
    }

    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        private var size = 1
        private var color = 0

        fun m(size: Int): Builder = apply { this.size = size }

        fun j(color: Int): Builder = apply { this.color = color }

        fun p(): VerticalDividerItemDecoration = VerticalDividerItemDecoration(size, color)
    }
}
