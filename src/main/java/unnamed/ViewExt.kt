package unnamed

import android.graphics.Color
import android.view.View

fun View.click(action: (View) -> Unit) = setOnClickListener(action)

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/** The colour that this "#RRGGBB" or "#AARRGGBB" string names, or default when it names none. */
fun String.toColorOrDefault(default: Int = Color.TRANSPARENT): Int =
    runCatching { Color.parseColor(this) }.getOrDefault(default)

// play
fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.show() = visible()

/**
 * A click that a repeat on the same view within 2 s does not fire again (see setClickDelay). A
 * view that a lookup did not find (null) gets none.
 */
fun View?.throttleClick(action: (View) -> Unit) = this?.setClickDelay(clickAction = action)

fun View.clickDebounced(action: (View) -> Unit) = setClickDelay(clickAction = action)

/** The colour that this "#RRGGBB" or "#AARRGGBB" string names. */
fun String.toColor(): Int = Color.parseColor(this)

fun String.ellipsis(maxLength: Int = 12) = ellipsize(maxLength)

/** dp in pixels. */
val Int.dp: Int
    get() = DisplayUtils.dp(this)
