/*
 * Clickable span whose empty updateDrawState leaves the text without underline or link color.
 */
package unnamed

import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class NoUnderlineClickableSpan : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        // 不调用 super，不设置下划线和链接颜色
    }
}
