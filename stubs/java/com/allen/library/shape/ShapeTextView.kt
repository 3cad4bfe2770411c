// Stand-in for the shape-view library's com.allen.library.shape.ShapeTextView (not served by any
// registry): a TextView whose shapeBuilder paints its background as a filled, outlined shape. The
// builder keeps the shrunk names its callers use: D = solid colour, C = stroke colour, e = apply.
package com.allen.library.shape

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

open class ShapeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    val shapeBuilder: ShapeBuilder? = ShapeBuilder()
}

class ShapeBuilder {
    private var solidColor = 0
    private var strokeColor = 0

    fun D(color: Int): ShapeBuilder = apply { solidColor = color }

    fun C(color: Int): ShapeBuilder = apply { strokeColor = color }

    fun e(view: View) {
        view.background = GradientDrawable().apply {
            setColor(solidColor)
            // Stroke is always about 1 dp (density 2.0 gives 2 px), not the library's set width.
            setStroke((view.resources.displayMetrics.density + 0.5f).toInt(), strokeColor)
        }
    }

    // D and e under the library's own names.
    fun setSolidColor(color: Int): ShapeBuilder = D(color)

    fun applyTo(view: View) = e(view)
}

// The Java-style getter that CollectionPlayListActivity calls.
fun ShapeTextView.getShapeBuilder(): ShapeBuilder? = shapeBuilder
