package unnamed

import android.graphics.Color
import android.view.View

/**
 * setOnClickListener replaces any earlier listener, so the last of these helpers set on a view
 * wins.
 */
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

fun View.show() = visible()

fun View.hide() = gone()

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** The colour that this "#RRGGBB" or "#AARRGGBB" string names. */
fun String.toColor(): Int = Color.parseColor(this)

fun View.onClick(action: (View) -> Unit) = click(action)

fun View.clickCommon(action: (View) -> Unit) = click(action)

/**
 * The Context overload below rounds half up: 10 dp at density 2.75 is 27.5 + 0.5, so 28 px.
 */
fun Int.dpToPx(): Int = DisplayUtils.dp(this)

@JvmName("dpToPxOf")
fun dpToPx(value: Int): Int = DisplayUtils.dp(value)

/** This many dp in pixels on the given context's screen. */
fun Int.dpToPx(context: android.content.Context): Int =
    (this * context.resources.displayMetrics.density + 0.5f).toInt()

/**
 * A click that a repeat on the same view within 2 s does not fire again (see setClickDelay). A
 * view that a lookup did not find (null) gets none.
 */
fun View?.throttleClick(action: (View) -> Unit) = this?.setClickDelay(clickAction = action)

/**
 * As throttleClick, for a view that is never null.
 */
fun View.clickDebounced(action: (View) -> Unit) = setClickDelay(clickAction = action)

/**
 * 12 characters unless told otherwise; ellipsize does the cutting.
 */
fun String.ellipsis(maxLength: Int = 12) = ellipsize(maxLength)

/** dp in pixels. */
val Int.dp: Int
    get() = DisplayUtils.dp(this)
