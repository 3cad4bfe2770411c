package com.obsadex.play.extension

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.DecorationStyle

/**
 * The gap between the rows of a list (or, in grid style, between rows and columns), painted in
 * [color] when one is set.
 */
class DefaultDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    var size: Int = 1
        private set
    var orientation: DecorationStyle = DecorationStyle.HORIZONTAL
    private val paint = Paint().apply { color = Color.TRANSPARENT }

    /** The gap is width pixels, or width dp when dp is true. */
    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = if (dp) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, width.toFloat(), context.resources.displayMetrics
        ).toInt() else width
    }

    fun setColor(color: Int) {
        paint.color = color
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        if (orientation == DecorationStyle.GRID) {
            val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
            val column = position % spanCount
            outRect.left = column * size / spanCount
            outRect.right = size - (column + 1) * size / spanCount
            if (position >= spanCount) outRect.top = size
        } else if (orientation == DecorationStyle.VERTICAL) {
            if (position > 0) outRect.left = size
        } else if (position > 0) {
            outRect.top = size
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (paint.color == Color.TRANSPARENT || orientation != DecorationStyle.HORIZONTAL) return
        for (index in 1 until parent.childCount) {
            val child = parent.getChildAt(index)
            canvas.drawRect(
                child.left.toFloat(), (child.top - size).toFloat(), child.right.toFloat(),
                child.top.toFloat(), paint
            )
        }
    }
}

/** Adds a [DefaultDecoration] set up by block and hands it back. */
fun RecyclerView.divider(block: DefaultDecoration.() -> Unit): DefaultDecoration {
    val decoration = DefaultDecoration(context).apply(block)
    addItemDecoration(decoration)
    return decoration
}
