package unnamed

import android.util.Log

/**
 * Log output of the ad flow.
 */
object AppLogger {
    /**
     * Every level writes straight to logcat under the caller's tag; nothing here filters by build.
     */
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
