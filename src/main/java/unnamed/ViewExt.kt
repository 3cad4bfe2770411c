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
private const val THROTTLE_MS = 500L

/** A click listener that drops a repeat click on the same view within half a second. */
fun View.throttleClick(action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = android.os.SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick > THROTTLE_MS) {
            lastClick = now
            action(it)
        }
    }
}

/** This many dp in pixels on the given context's screen. */
fun Int.dpToPx(context: android.content.Context): Int =
    (this * context.resources.displayMetrics.density + 0.5f).toInt()
