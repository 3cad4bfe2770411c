package unnamed

import android.app.Activity
import android.widget.ImageView

/** Shows one image (a QR code) in a dialog; a tap on it closes the dialog. */
class QrImageDialog(private val activity: Activity) {
    fun setImage(resId: Int) {
        // Each call builds a new dialog, so two calls show two stacked dialogs.
        val dialog = CommonDialog(activity)
        val image = ImageView(activity)
        image.setImageResource(resId)
        // Keeps the image's aspect ratio when the dialog width scales it.
        image.adjustViewBounds = true
        image.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(image)
        dialog.setCanceledOnTouchOutside(true)
        if (!activity.isFinishing) dialog.show()
    }
}
