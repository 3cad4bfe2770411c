package unnamed

import android.view.View

/** Runs [action] on a click unless the view was last clicked less than [interval] ms ago. */
fun View.clickNoRepeat(interval: Long = 500, action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        // The first click always runs; with 500 ms, clicks at 1000, 1300 and 1500 run, drop, run.
        if (lastClick == 0L || now - lastClick >= interval) {
            lastClick = now
            action(it)
        }
    }
}
