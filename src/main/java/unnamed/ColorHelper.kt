package unnamed

import android.graphics.Color

/** Colour strings ("#RRGGBB", "#AARRGGBB") as colour ints. */
object ColorHelper {
    fun parseColor(color: String): Int = Color.parseColor(color)
}
