package unnamed

import android.graphics.Color

/** Colours written as "#RRGGBB" or "#AARRGGBB". */
object ColorHelper {
    fun parseColor(color: String): Int = Color.parseColor(color)
    fun parse(color: String): Int = parseColor(color)
}
