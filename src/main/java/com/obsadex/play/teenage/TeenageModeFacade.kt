/*
 * Gives the app one shared entry point to teenage mode. Every state call forwards to a single
 * private TeenageModeManager, so all callers read and change the same state. showTeenageDialog
 * adds the prompt: it checks that state, builds the dialog, and always routes dismissal back
 * through the caller's onClose callback. After a successful show it calls markShown, which calls
 * the manager's saveShowDialogTime.
 */
package com.obsadex.play.teenage

import android.app.Activity
import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.whcy.musicfree.R
import unnamed.AgreementState
import unnamed.CommonDialog
import unnamed.clickNoRepeat

object TeenageModeFacade {

    /**
     * The object holds this one instance, so each method below works on the same manager.
     */
    private val manager = TeenageModeManager()

    fun init(application: Application) {
        manager.init(application)
    }

    fun addListener(listener: TeenageModeListener) {
        manager.addListener(listener)
    }

    fun removeListener(listener: TeenageModeListener) {
        manager.removeListener(listener)
    }

    fun isNeedToShowDialog() = manager.isNeedToShowDialog()

    fun hasPassword() = manager.hasPassword()

    fun isOpen() = manager.isOpen()

    /**
     * The facade names differ from the manager's: close maps to closeTeenageMode, markShown to
     * saveShowDialogTime and open to enableTeenageMode.
     */
    fun close() = manager.closeTeenageMode()

    fun markShown() = manager.saveShowDialogTime()

    fun open() = manager.enableTeenageMode()

    fun markReady() = manager.markReady()

    fun resumeUseTime() = manager.resumeUseTime()

    fun setPassword(password: String) = manager.setPassword(password)

    fun checkPassword(password:String) = manager.checkPassword(password)

    fun showTeenageDialog(activity: Activity, onClose:()->Unit) {
        // The dialog appears only when isOpen() is false and isNeedToShowDialog() is true; in every
        // other case onClose runs at once, so callers can always continue in onClose.
        if (!isOpen() && isNeedToShowDialog()) {
            // The layout is inflated with a null parent and then set as the whole content of the
            // CommonDialog.
            val teenageDialog = CommonDialog(activity)
            val inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_teenage, null)
            val content = inflate.findViewById<TextView>(R.id.must_content_tv)
            val confirmTv = inflate.findViewById<View>(R.id.must_confirm_any)
            val cancelTv = inflate.findViewById<View>(R.id.must_cancel_any)

            // The message depends on the AgreementState edition. The restricted edition adds that
            // some features cannot be used in this mode. The standard, lite and basic editions end
            // without a final full stop, and any other edition ends with one.
            content?.let {
                val text: String
                if(AgreementState.isRestrictedEdition()){
                    text = "为呵护未成年人健康成长，"+activity.resources.getString(com.qq.e.R.string.app_name)+"特别推出青少年模式，该模式下部分功能无法正常使用。请监护人主动选择，并设置监护密码。"
                }else{
                    if(AgreementState.isStandardEdition() || AgreementState.isLiteEdition() || AgreementState.isBasicEdition()){
                        text = "为呵护未成年人健康成长，"+activity.resources.getString(com.qq.e.R.string.app_name)+"特别推出青少年模式。请监护人主动选择，并设置监护密码"
                    }else{
                        text = "为呵护未成年人健康成长，"+activity.resources.getString(com.qq.e.R.string.app_name)+"特别推出青少年模式，请监护人主动选择，并设置监护密码。"
                    }
                }
                it.text = text
            }
            // Both buttons dismiss the dialog and then call onClose, so onClose runs once per
            // button click; dismiss does not fire the cancel listener below.
            cancelTv.clickNoRepeat {
                teenageDialog.dismiss()
                onClose()
            }
            confirmTv.clickNoRepeat {
                // Confirm starts TeenageActivity before dismissing, so the setup screen opens on
                // top of the caller while onClose still runs.
                TeenageActivity.start(activity)
                teenageDialog.dismiss()
                onClose()
            }

            // The back key may still close the dialog; that path calls onClose too.
            teenageDialog.setCancelable(true)
            teenageDialog.setOnCancelListener { onClose() }
            // Taps outside do not cancel, so the dialog only closes through the two buttons or the
            // back key.
            teenageDialog.setCanceledOnTouchOutside(false)
            teenageDialog.setContentView(inflate)
            // Show and markShown both run only while the activity is not finishing, so the show
            // time is recorded only after a real display.
            if (!activity.isFinishing) {
                teenageDialog.show()
                markShown()
            }
        }else{
            onClose()
        }
    }
}
