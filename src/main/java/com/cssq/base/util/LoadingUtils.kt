/*
 * The dialog field is the only record of what is on screen, so every show goes through closeDialog
 * first, and a caller must call closeDialog to end the loading state.
 */
package com.cssq.base.util

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * One modal loading dialog at a time: a spinner with a message.
 */
object LoadingUtils {
    private var dialog: Dialog? = null

    fun showLoadingDialog(context: Context, msg: String) {
        closeDialog()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(context))
            addView(TextView(context).apply { text = msg })
        }
        dialog = Dialog(context).apply {
            // Back presses and taps outside can't dismiss it; only closeDialog can.
            setCancelable(false)
            setContentView(content)
            show()
        }
    }

    fun closeDialog() {
        dialog?.dismiss()
        // Dropping the reference makes a second close do nothing.
        dialog = null
    }
}
