/*
 * Builds the empty state in code as a vertical, centred column whose image stays hidden until one
 * is set and whose text starts with a default line.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** The empty state of a list: an image above a line of text ("暂无数据" until set). */
class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val imageView = ImageView(context)
    private val textView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Gone rather than invisible, so the text alone is centred until setEmptyImage shows the
        // image.
        imageView.visibility = GONE
        textView.text = "暂无数据"
        textView.setTextColor(0xFF999999.toInt())
        // 120 dp square, converted through DisplayUtils.dp.
        addView(imageView, LayoutParams(DisplayUtils.dp(120), DisplayUtils.dp(120)))
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setEmptyImage(resId: Int) {
        imageView.setImageResource(resId)
        imageView.visibility = VISIBLE
    }

    fun setEmptyText(text: CharSequence) {
        textView.text = text
    }
}
