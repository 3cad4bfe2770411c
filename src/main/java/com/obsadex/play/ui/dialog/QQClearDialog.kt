/*
 * A DialogFragment base that shows its layout full-screen on a transparent window, padded at the
 * bottom by the navigation-bar height and entering with the input-method window animation.
 * Subclasses pass a layout id, onCreateView inflates it, and onViewCreated hands the view to the
 * optional callback and then to onContentViewReady, which subclasses override to configure it.
 * Both dismiss methods end in dismissAllowingStateLoss, and show(manager, tag) commits allowing
 * state loss, so neither throws when called after the host state is saved.
 */
package com.obsadex.play.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.gyf.immersionbar.ImmersionBar
import com.whcy.musicfree.R
import unnamed.NavBarUtils

open class QQClearDialog : DialogFragment {
    private var layoutResId = -1
    private var viewCallback: ((View, QQClearDialog) -> Unit)? = null
    private var contentView: View? = null

    private var animated = true
    /**
     * Set true by each show overload and false by both dismiss methods.
     */
    private var showing = false

    constructor()

    constructor(layoutResId: Int) : super(layoutResId) {
        this.layoutResId = layoutResId
    }

    override fun dismiss() {
        // Routed through dismissAllowingStateLoss so that a dismiss after onSaveInstanceState does
        // not throw.
        showing = false
        this.dismissAllowingStateLoss()
    }

    override fun dismissAllowingStateLoss() {
        showing = false
        super.dismissAllowingStateLoss()
    }

    open fun onContentViewReady(viewLayout: View) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen style must be set in onCreate, before onCreateDialog builds the dialog
        // from it.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_FullScreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back presses close the dialog only when it is cancelable, and returning true consumes
        // the key so the default handling does not also run.
        dialog.setOnKeyListener { _, keyCode, _ ->
            if ((keyCode == KeyEvent.KEYCODE_BACK && this.isCancelable)) {
                this.dismiss()
                return@setOnKeyListener true
            }
            false
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        contentView = super.onCreateView(inflater, container, savedInstanceState)
        // Falls back to inflating layoutResId when the base class returned no view; the no-arg
        // constructor leaves it at -1, which this check skips.
        if (contentView == null && this.layoutResId > 0) {
            contentView = inflater.inflate(this.layoutResId, container, false)
        }
        return contentView
    }

    override fun onStart() {
        super.onStart()
        var window: Window? = null
        if (dialog != null) {
            window = dialog!!.window
        }

        if (window != null) {
            val attributes = window.attributes
            val navigationBarHeight = NavBarUtils.getNavBarHeight(context)
            // Bottom padding equal to the navigation-bar height keeps the match-parent content
            // above that bar.
            window.decorView.setPadding(0, 0, 0, navigationBarHeight)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.gravity = Gravity.TOP
            attributes.windowAnimations =
                if (animated) android.R.style.Animation_InputMethod else -1
            window.attributes = attributes
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the window full-screen with a transparent navigation bar, and the bottom padding
        // set in onStart keeps content clear of that bar.
        ImmersionBar.with(this).fullScreen(true).navigationBarColor(R.color.transparent)
            .init()

        if (viewCallback != null) {
            this.viewCallback!!.invoke(contentView!!, this)
        }
        // contentView must be non-null here, which holds whenever onCreateView inflated a layout.
        onContentViewReady(contentView!!)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        this.showing = true

        try {
            // Mark the dialog as not dismissed and as shown by this fragment.
            val mDismissField = DialogFragment::class.java.getDeclaredField("mDismissed")
            mDismissField.setAccessible(true)
            mDismissField.set(this, false)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        try {
            val mShownByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe")
            mShownByMeField.setAccessible(true)
            mShownByMeField.set(this, true)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        // The fragment is added directly instead of through the base show, and the state-loss
        // commit means showing after the state is saved does not throw.
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        this.showing = true
        super.showNow(manager, tag)
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        this.showing = true
        return super.show(transaction, tag)
    }

    companion object {
    }
}
