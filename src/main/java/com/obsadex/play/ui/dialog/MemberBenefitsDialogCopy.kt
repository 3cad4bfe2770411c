/*
 * A full-screen member-benefits dialog whose three tappable views each report one DialogAction to
 * the onGranted callback passed in at construction. It never dismisses itself, so the caller's
 * callback decides whether to close it.
 */
package com.obsadex.play.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obsadex.play.databinding.FragmentMemberDialogCopyBinding
import com.whcy.musicfree.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import unnamed.DialogAction

class MemberBenefitsDialogCopy(private val onGranted: (DialogAction) -> Unit = {}) :
    QQClearDialog(R.layout.fragment_member_dialog_copy) {
    private val scope = MainScope()


    override fun onContentViewReady(viewLayout: View) {
        super.onContentViewReady(viewLayout)
        // Turning off cancelable also disables the back-key dismissal installed by the base
        // dialog, which leaves the three buttons as the only exits.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The non-null assertion relies on the base inflating the layout id passed to its
        // constructor.
        val root = super.onCreateView(inflater, container, savedInstanceState)!!
        val vb = FragmentMemberDialogCopyBinding.bind(root)

        vb.agreeButton.setOnClickListener {
            this.onAgreeClick(it)
        }

        vb.disagreeText.setOnClickListener {
            this.onSupportClick(it)
        }

        vb.dismissIcon.setOnClickListener {
            this.onCloseClick(it)
        }

        return root
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    private fun onAgreeClick(view: View) {
        onGranted(DialogAction.AGREE)
    }

    private fun onSupportClick(view: View) {
        onGranted(DialogAction.SUPPORT)
    }

    private fun onCloseClick(view: View) {
        onGranted(DialogAction.CLOSE)
    }
}
