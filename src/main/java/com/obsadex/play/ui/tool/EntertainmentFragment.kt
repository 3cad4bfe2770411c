/*
 * Builds the instrument tiles from one table of (tile binding, shown name, introduction string
 * resource). Each tile gets its name, the shared icon, and a throttled click that builds a new
 * InstrumentDescDialog. The dialog gets icon, title and content through its Bundle arguments under
 * the keys "icon", "title" and "content".
 */
package com.obsadex.play.ui.tool

import android.os.Bundle
import com.cssq.base.base.BaseLazyFragment
import com.cssq.base.base.BaseViewModel
import com.obsadex.play.databinding.FragmentEntertainmentBinding
import com.obsadex.play.ui.dialog.InstrumentDescDialog
import com.whcy.musicfree.R
import unnamed.throttleClick

/** 娱乐 of the whxm product: six instruments; a tap shows one's introduction (InstrumentDescDialog). */
class EntertainmentFragment : BaseLazyFragment<BaseViewModel<*>, FragmentEntertainmentBinding>() {

    companion object {
        fun newInstance() = EntertainmentFragment()
    }

    override fun getLayoutId() = R.layout.fragment_entertainment

    override fun initView() {
        listOf(
            Triple(mDataBinding.toolPiano, "钢琴", R.string.instrument_piano),
            Triple(mDataBinding.toolGuitar, "吉他", R.string.instrument_guitar),
            Triple(mDataBinding.toolViolin, "小提琴", R.string.instrument_violin),
            Triple(mDataBinding.toolGuzheng, "古筝", R.string.instrument_guzheng),
            Triple(mDataBinding.toolErhu, "二胡", R.string.instrument_erhu),
            Triple(mDataBinding.toolDizi, "笛子", R.string.instrument_dizi),
        ).forEach { (tool, name, content) ->
            tool.tvName.text = name
            // Every tile uses the same ic_instrument drawable, and the dialog is given that same
            // drawable, because the table has no per-instrument icon.
            tool.ivIcon.setImageResource(R.drawable.ic_instrument)
            // A new dialog is built on each tap, so nothing from an earlier dialog carries over;
            // all dialogs share the "instrument" tag.
            tool.root.throttleClick {
                InstrumentDescDialog().apply {
                    arguments = Bundle().apply {
                        putInt("icon", R.drawable.ic_instrument)
                        putString("title", name)
                        // The label names this fragment because, inside the nested apply blocks,
                        // the Bundle and the new, not yet attached dialog are the nearer
                        // receivers. The string is resolved at tap time.
                        putString("content", this@EntertainmentFragment.getString(content))
                    }
                }.show(childFragmentManager, "instrument")
            }
        }
    }
}
