/*
 * Helpers that style a whole text at once or cut it to a maximum length, treating null text as
 * empty.
 */
package unnamed

import android.text.SpannableString
import android.text.Spanned

object SpanHelper {
    /** text with each span over all of it. */
    fun withSpans(text: CharSequence?, vararg spans: Any): CharSequence =
        SpannableString(text ?: "").apply {
            spans.forEach { setSpan(it, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }

    fun limitLength(text: String?, maxLength: Int) = (text ?: "").ellipsize(maxLength)
}
