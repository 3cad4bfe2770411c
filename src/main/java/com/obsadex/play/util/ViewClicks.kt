package com.obsadex.play.util

import android.os.SystemClock
import android.view.View

/** A click that ignores repeats within half a second, as the rank screen's buttons take it. */
fun View.clicks(action: (View) -> Unit) {
    // One timestamp per call, so each view throttles on its own.
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // 0 lets the first click through. elapsedRealtime is not affected by wall-clock changes.
        if (lastClick == 0L || now - lastClick >= 500) {
            lastClick = now
            action(it)
        }
    }
}
