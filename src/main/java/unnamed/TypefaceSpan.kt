/*
 * Applies a typeface to spanned text for both drawing and measuring, faking any style the new
 * typeface lacks.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
    private fun applyTypeface(paint: Paint, newTypeface: Typeface) {
        val oldTypeface = paint.typeface
        // A paint with no typeface counts as style 0, so nothing is faked.
        val oldStyle = if (oldTypeface != null) oldTypeface.style else 0
        // These are the styles the old face had but the new one lacks. For example, an old
        // BOLD_ITALIC face (3) with a plain new face (0) gives 3, so both fake bold and a -0.25
        // skew are set.
        val fake = oldStyle and newTypeface.style.inv()
        if (fake and Typeface.BOLD != 0) paint.isFakeBoldText = true
        if (fake and Typeface.ITALIC != 0) paint.textSkewX = -0.25f
        paint.typeface = newTypeface
    }

    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint, typeface)
    }
}
