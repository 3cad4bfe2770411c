package unnamed

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat

/**
 * Builds one styled text piece by piece: appendText adds plain text, appendLink adds text styled by
 * its block (colour, font style, size, click). The TextView needs LinkMovementMethod for clicks.
 */
class SpanStyleBuilder {
    val text = SpannableStringBuilder()
    /**
     * These four are set inside an appendLink block, on the nested builder that appendLink then
     * reads.
     */
    private var color: Int? = null
    private var fontStyle: Int? = null
    private var textSize: Int? = null
    private var click: (() -> Unit)? = null

    fun appendText(text: CharSequence) {
        this.text.append(text)
    }

    fun appendLink(text: CharSequence, style: SpanStyleBuilder.() -> Unit) {
        // A fresh builder per link, so one link's style never carries over to the next.
        val piece = SpanStyleBuilder().apply(style)
        // Taken before the append, so every span below covers only this link's text.
        val start = this.text.length
        this.text.append(text)
        // Without onClick no click span is set, so a styled piece stays untappable.
        piece.click?.let { action ->
            this.text.setSpan(object : NoUnderlineClickableSpan() {
                override fun onClick(widget: View) = action()
            }, start, this.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        piece.color?.let { this.text.setSpan(ForegroundColorSpan(it), start, this.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        piece.fontStyle?.let { this.text.setSpan(StyleSpan(it), start, this.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        // AbsoluteSizeSpan with a plain int reads the size as pixels, not dp.
        piece.textSize?.let { this.text.setSpan(AbsoluteSizeSpan(it), start, this.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }

    fun setColor(color: Int) {
        this.color = color
    }

    /** "bold" or "italic"; anything else is the normal style. */
    fun setFontStyle(style: String) {
        fontStyle = when (style) {
            "bold" -> Typeface.BOLD
            "italic" -> Typeface.ITALIC
            else -> Typeface.NORMAL
        }
    }

    /** The size in pixels. */
    fun setTextSize(px: Int) {
        textSize = px
    }

    fun onClick(action: () -> Unit) {
        click = action
    }
}

/**
 * Throws IllegalArgumentException on a string it cannot parse; toColorOrDefault returns a default
 * instead.
 */
fun parseColor(color: String): Int = Color.parseColor(color)

/**
 * Resolved against the application context, not an activity's.
 */
fun getColor(id: Int): Int = ContextCompat.getColor(AppContextHolder.context, id)
