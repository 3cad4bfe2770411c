/*
 * Throttles view clicks by routing every listener through setClickDelay into handleClick, which
 * checks a single process-wide ClickRecord. The record holds only the last view, so only repeat
 * clicks on the same view are throttled. A click on a different view always passes and restarts
 * the window.
 */
package unnamed

import android.view.View

// 间隔默认是2000毫秒
fun View.setClickDelay(delay: Long = 2000, clickAction: (View) -> Unit) {
    setOnClickListener {
        handleClick(this, clickAction, delay, it)
    }
}

private fun handleClick(view: View, clickAction: (View) -> Unit, delay: Long, it: View) {
    // Views are told apart by hashCode, so two views with equal hash codes share one throttle
    // window.
    if (view.hashCode() != ClickRecord.lastClickViewId) {
        ClickRecord.lastClickViewId = view.hashCode()
        ClickRecord.lastClickTime = System.currentTimeMillis()
        clickAction(it)
    } else {
        val currentTime = System.currentTimeMillis()
        // The check is strictly greater than. With a delay of 2000, a click exactly 2000 ms after
        // the last accepted one is dropped, while one at 2001 ms runs. Dropped clicks leave
        // lastClickTime unchanged.
        if (currentTime - ClickRecord.lastClickTime > delay) {
            ClickRecord.lastClickTime = currentTime
            clickAction(it)
        }
    }
}

/** The view and time of the last click that setClickDelay let through. */
internal object ClickRecord {
    var lastClickViewId = 0
    var lastClickTime = 0L
}

object ClickUtils {
    /**
     * throttleClick, onClick and clickWithTrigger all use the default 2000 ms delay.
     */
    fun throttleClick(view: View, clickAction: (View) -> Unit) = view.setClickDelay(clickAction = clickAction)

    fun setThrottledClickListener(view: View, delay: Long, clickAction: (View) -> Unit) = view.setClickDelay(delay, clickAction)

    fun onClick(view: View, action: (View) -> Unit) = view.setClickDelay(clickAction = action)

    /** MusicLightingFragment's name for throttleClick. */
    fun clickWithTrigger(view: View, clickAction: (View) -> Unit) = throttleClick(view, clickAction)
}
