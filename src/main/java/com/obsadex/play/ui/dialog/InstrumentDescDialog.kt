/*
 * Shows an icon, a title and a description taken from the fragment arguments under the keys
 * "icon", "title" and "content", with a close button. The values are read once in initView. A
 * missing bundle or key gives resource 0 or empty text.
 */
package com.obsadex.play.ui.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import com.obsadex.play.base.BaseDialogFragment
import com.obsadex.play.databinding.DialogInstrumentDescBinding
import unnamed.setClickDelay

/**
 * 乐器介绍弹窗
 */
class InstrumentDescDialog : BaseDialogFragment<DialogInstrumentDescBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogInstrumentDescBinding {
        return DialogInstrumentDescBinding.inflate(inflater)
    }

    override fun initView() {
        val imageRes = arguments?.getInt("icon") ?: 0
        val title = arguments?.getString("title") ?: ""
        val desc = arguments?.getString("content") ?: ""

        binding.tvTitle.text = title
        binding.ivIcon.setImageResource(imageRes)
        binding.tvContent.text = desc

        binding.ivClose.setClickDelay {
            dismiss()
        }
    }

    /**
     * Left empty because all content comes from the arguments read in initView.
     */
    override fun initData() {}
}
