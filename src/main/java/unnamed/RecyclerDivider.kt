package unnamed

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Adds a line between the rows of a vertical list, set up by block. */
fun RecyclerView.divider(block: DividerDecoration.() -> Unit) {
    addItemDecoration(DividerDecoration().apply(block))
}

class DividerDecoration : RecyclerView.ItemDecoration() {
    private var width = 1
    private val paint = Paint().apply { color = Color.TRANSPARENT }

    /** The line's thickness, in dp when dp is true, else in pixels. */
    fun inset(width: Int, dp: Boolean) {
        this.width = if (dp) DisplayUtils.dp(width) else width
    }

    fun color(color: String) {
        paint.color = color.toColor()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) < (parent.adapter?.itemCount ?: 0) - 1) outRect.bottom = width
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            canvas.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + width).toFloat(), paint)
        }
    }
}
