/*
 * A two-button confirmation dialog. Cancel only closes it. Confirm closes it and then runs
 * onConfirm. The caller assigns onConfirm before showing, and it does nothing by default.
 */
package com.obsadex.play.ui.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import com.obsadex.play.base.BaseDialogFragment
import com.obsadex.play.databinding.DialogDeleteMusicConfirmBinding
import unnamed.setClickDelay

class DeleteMusicConfirmDialog : BaseDialogFragment<DialogDeleteMusicConfirmBinding>() {

    var onConfirm: () -> Unit = {}

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogDeleteMusicConfirmBinding {
        return DialogDeleteMusicConfirmBinding.inflate(inflater)
    }

    override fun initView() {
        binding.btnCancel.setClickDelay {
            dismiss()
        }
        binding.btnConfirm.setClickDelay {
            dismiss()
            // Called after dismiss, so the callback runs while the dialog is already closing.
            onConfirm()
        }
    }

    override fun initData() {}
}
