/*
 * Shows toasts on the application context, so no screen is needed; a null message shows as empty
 * text.
 */
package com.cssq.base.util

import android.widget.Toast
import unnamed.AppContextHolder

object ToastUtil {
    fun showShort(msg: String?) {
        Toast.makeText(AppContextHolder.context, msg.orEmpty(), Toast.LENGTH_SHORT).show()
    }

    fun showLong(msg: String?) {
        Toast.makeText(AppContextHolder.context, msg.orEmpty(), Toast.LENGTH_LONG).show()
    }
}
