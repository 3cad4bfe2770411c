/*
 * Converts dp to pixels and reads screen and status bar sizes; every dp helper ends in dp's
 * rounding.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

object DisplayUtils {
    /**
     * Taken from the system resources on each read, not from a context.
     */
    private val density: Float
        get() = Resources.getSystem().displayMetrics.density

    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun pxToDp(px: Int): Float = px / density

    /**
     * Adds 0.5 before truncating, so 10 at density 2.75 gives 27.5 + 0.5 = 28.
     */
    fun dp(value: Int): Int = (value * density + 0.5f).toInt()

    /**
     * 0 when the system declares no status bar height.
     */
    fun statusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    fun removeFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    fun dpToPx(value: Int): Int = dp(value)

    fun dp2Px(value: Int): Int = dp(value)

    fun dp2px(value: Int): Int = dp(value)
}
