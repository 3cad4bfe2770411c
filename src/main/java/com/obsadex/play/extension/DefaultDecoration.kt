package com.obsadex.play.extension

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.DecorationStyle

/**
 * Empty space between the items of a list: below each row (HORIZONTAL), after each column
 * (VERTICAL), or between both rows and columns of a grid (GRID), of the width setDivider gives.
 */
class DefaultDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    private var size = 1
    var orientation = DecorationStyle.HORIZONTAL

    /** The space between items: [width] in dp when [dp] is true, else in px. */
    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = if (dp) (width * context.resources.displayMetrics.density + 0.5f).toInt() else width
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (position == RecyclerView.NO_POSITION) return
        when (orientation) {
            DecorationStyle.HORIZONTAL -> if (position < count - 1) outRect.bottom = size
            DecorationStyle.VERTICAL -> if (position < count - 1) outRect.right = size
            DecorationStyle.GRID -> {
                val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
                val column = position % spanCount
                // Each column gives up an equal share so all cells stay the same width.
                outRect.left = column * size / spanCount
                outRect.right = size - (column + 1) * size / spanCount
                if (position >= spanCount) outRect.top = size
            }
        }
    }
}

// home
/** Adds a [DefaultDecoration] set up by block (the rank screen names it here). */
fun RecyclerView.divider(block: DefaultDecoration.() -> Unit): RecyclerView {
    addItemDecoration(DefaultDecoration(context).apply(block))
    return this
}
