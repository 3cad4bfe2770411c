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

// search
fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** The colour that this "#RRGGBB" or "#AARRGGBB" string names. */
fun String.toColor(): Int = Color.parseColor(this)

// mymusic
fun View.onClick(action: (View) -> Unit) = click(action)

fun View.clickCommon(action: (View) -> Unit) = click(action)

fun Int.dpToPx(): Int = DisplayUtils.dp(this)

@JvmName("dpToPxOf")
fun dpToPx(value: Int): Int = DisplayUtils.dp(value)

// local
/** The article and tool screens' name for clickNoRepeat. */
fun View.throttleClick(action: (View) -> Unit) = clickNoRepeat(action = action)

/** This many dp in pixels on the given context's screen. */
fun Int.dpToPx(context: android.content.Context): Int =
    (this * context.resources.displayMetrics.density + 0.5f).toInt()
