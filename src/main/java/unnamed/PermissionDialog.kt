/*
 * Wraps a CommonDialog around the member-benefits layout and routes its four buttons to actions
 * the caller sets after construction; until set, each action does nothing. The cancel button's
 * first tap only reveals a retain message, and every later tap reports a refusal.
 */
package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.whcy.musicfree.R

/**
 * The default member-benefits offer. Receive answers true; the first "no thanks" asks once more,
 * and a second one answers false. Support and close run their own actions. The caller dismisses.
 */
class PermissionDialog(private val activity: Activity) {
    private val dialog = CommonDialog(activity)
    private val view = LayoutInflater.from(activity).inflate(R.layout.dialog_permission, null)
    private var supportAction: () -> Unit = {}
    private var receiveAction: (Boolean) -> Unit = {}
    private var cancelAction: () -> Unit = {}
    /**
     * Set on the first cancel tap and never reset, so the dialog asks again at most once.
     */
    private var isDoubleDialog = false

    init {
        view.findViewById<View>(R.id.must_confirm_any).click { receiveAction(true) }
        view.findViewById<View>(R.id.must_support_any).click { supportAction() }
        view.findViewById<View>(R.id.must_close_any).click { cancelAction() }
        view.findViewById<View>(R.id.must_cancel_any).click {
            if (isDoubleDialog) {
                receiveAction(false)
            } else {
                isDoubleDialog = true
                view.findViewById<View>(R.id.must_retain_tv).visible()
            }
        }
        dialog.setContentView(view)
        // Neither back nor an outside tap closes it, so the user leaves only through a button and
        // the caller's dismiss.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    fun setSupportAction(action: () -> Unit) {
        supportAction = action
    }

    fun setReceiveAction(action: (Boolean) -> Unit) {
        receiveAction = action
    }

    fun setCancelAction(action: () -> Unit) {
        cancelAction = action
    }

    fun showDialog() {
        if (!activity.isFinishing) dialog.show()
    }

    fun dismissDialog() {
        dialog.dismiss()
    }
}
