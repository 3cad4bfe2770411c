/*
 * Passes debug messages straight to android.util.Log under the given tag.
 */
package com.cssq.base.util

import android.util.Log

object LogUtil {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
