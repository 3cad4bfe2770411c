// Stand-in for the shape-view library's com.allen.library.shape.ShapeLinearLayout (not served by
// any registry): a LinearLayout whose shapeBuilder paints its background, as ShapeTextView's does.
package com.allen.library.shape

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

open class ShapeLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * Starts empty: XML shape attributes are ignored, unlike the library, which reads them.
     */
    val shapeBuilder: ShapeBuilder? = ShapeBuilder()
}
