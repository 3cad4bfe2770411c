package unnamed

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

/** Text built from styled parts: `span { span("a") { setTextColor(c) }; span("b") }`. */
fun span(block: SpanBuilder.() -> Unit): CharSequence = SpanBuilder().apply(block).text

class SpanBuilder {
    val text = SpannableStringBuilder()

    /** Appends [content] with the styles [style] sets. */
    fun span(content: String, style: SpanStyle.() -> Unit = {}) {
        // Taken before the append, so every span covers exactly this part.
        val start = text.length
        text.append(content)
        SpanStyle().apply(style).spans.forEach {
            // EXCLUSIVE_EXCLUSIVE keeps text appended later from taking on this part's styles.
            text.setSpan(it, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}

class SpanStyle {
    val spans = mutableListOf<Any>()
    /**
     * Read when the click span draws, so setTextColor may come before or after setOnClick.
     */
    private var color: Int? = null

    fun setTextColor(color: Int) {
        this.color = color
        spans.add(ForegroundColorSpan(color))
    }

    /** "bold", "italic" or "bold_italic". */
    fun setTextStyle(style: String) {
        // Any other string gives a StyleSpan with NORMAL, which changes nothing.
        spans.add(
            StyleSpan(
                when (style) {
                    "bold" -> Typeface.BOLD
                    "italic" -> Typeface.ITALIC
                    "bold_italic" -> Typeface.BOLD_ITALIC
                    else -> Typeface.NORMAL
                }
            )
        )
    }

    /** Taps on the part run [action]; the part keeps its colour and has no underline. */
    fun setOnClick(action: () -> Unit) {
        spans.add(object : ClickableSpan() {
            override fun onClick(widget: View) = action()

            override fun updateDrawState(ds: TextPaint) {
                // Not calling super keeps the default link colour and underline off; without a
                // colour the paint's colour stays.
                color?.let { ds.color = it }
                ds.isUnderlineText = false
            }
        })
    }
}
