/*
 * Shows a list of MusicItem rows in a bottom sheet, with a play-mode button and an optional close
 * view. Callers configure a Builder and call build(). The dialog keeps that Builder and reads its
 * fields when onCreate runs. Row taps and delete taps are passed to the caller as positions, and
 * the caller can push a new list back through updateList. AgreementState flags decide the divider
 * style, how the play-mode button behaves and whether the close view gets a handler.
 */
package com.obsadex.play.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsadex.play.databinding.DialogCommonListBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.whcy.musicfree.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import snow.player.audio.MusicItem
import unnamed.AgreementState
import unnamed.divider
import unnamed.dp
import unnamed.setClickDelay
import unnamed.show

/**
 * The Builder is kept rather than copied, so its listeners and suppliers are invoked at click
 * time, not captured at build().
 */
class BottomListDialog private constructor(context: Context, private val builder: Builder) :
    BottomSheetDialog(context, R.style.CustomBottomSheetDialogTheme) {

    private val adapter: SimpleListTextAdapter by lazy { SimpleListTextAdapter() }
    /**
     * Inflated at construction with no parent. onCreate configures it first and only then passes
     * its root to setContentView.
     */
    private val mDelegate = DialogCommonListBinding.inflate(LayoutInflater.from(context))

    /**
     * Replaces the adapter's rows and the selected row, then scrolls to that row. The full
     * notifyDataSetChanged redraws every row, so both the old and the new selection refresh. It
     * can be called again while the sheet is showing, for example after the caller handles a
     * delete.
     */
    fun updateList(newlist: MutableList<MusicItem>, index: Int) {
        adapter.setList(newlist)
        adapter.setSelectedIndex(index)
        mDelegate.rvList.scrollToPosition(index)
        adapter.notifyDataSetChanged()

        // Under this flag the title shows the row count, e.g. 12 items give "当前播放 (12)". Other
        // builds keep the layout's own title text.
        if (AgreementState.isSplashDisabled()) {
            mDelegate.root.findViewById<TextView>(R.id.tv_menu_title)?.text = "当前播放 (${newlist.size})"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDelegate.run {
            rvList.layoutManager = LinearLayoutManager(rvList.context)
            // Branches are tested in order and only the first match applies, so a build that is
            // both customer-trial and test-channel gets no divider.
            when {
                AgreementState.isOfflineMode() ||
                AgreementState.isBetaUser() || AgreementState.isRooted() || AgreementState.isNightModeForced() ||
                AgreementState.isCustomerTrial() -> {
                    // 无分隔线
                }
                AgreementState.isTestChannel() -> {
                    rvList.addItemDecoration(
                        HorizontalDividerItemDecoration.Builder(rvList.context)
                            .j(0)
                            .m(16.dp)
                            .p()
                    )
                }
                AgreementState.isPreviewBuild() -> {
                    rvList.divider {
                        inset(20, true)
                    }
                }
                AgreementState.isAdsAllowed() -> {
                    rvList.divider {
                        inset(1, true)
                        color("#EEEEEE")
                    }
                }
                else -> {
                    rvList.addItemDecoration(
                        HorizontalDividerItemDecoration.Builder(rvList.context)
                            .j(0)
                            .m(20.dp)
                            .p()
                    )
                }
            }

            rvList.adapter = adapter

            // The position is reported before dismiss, so the caller's handler runs while the
            // dialog is still showing.
            adapter.setOnItemClickListener { _, _, position ->
                builder.itemClickListener.invoke(position)
                dismiss()
            }

            adapter.addChildClickViewIds(R.id.iv_btm_list_del)
            // A delete tap only reports the position. The sheet stays open and its rows do not
            // change until the caller calls updateList.
            adapter.setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.iv_btm_list_del -> {
                        builder.deleteListener.invoke(position)
                    }
                }
            }

            // builder.currentIndex is the selected and scrolled-to row. The default of 0
            // selects the first row.
            updateList(builder.musicItems, builder.currentIndex)

            // 播放模式图标及点击切换
            when {
                // modeSupplier gives the current mode as a drawable id such as ic_random,
                // ic_single or ic_sort. cycleModeSupplier runs on each click and returns a mode
                // value. In this branch the button only closes the sheet.
                AgreementState.isDebugBuild() -> {
                    ivBtmListModel.setClickDelay {
                        dismiss()
                    }
                }
                AgreementState.isEmulator() || AgreementState.isDevMode() || AgreementState.isCustomerTrial() -> {
                    // 这些版本不显示播放模式图标
                }
                AgreementState.isAdsAllowed() -> {}
                AgreementState.isPreviewBuild() -> {
                    ivBtmListModel.show()
                    // The mode drawable is mapped to the list icon, e.g. ic_single becomes
                    // ic_btm_list_loop, and an unknown value maps to 0.
                    ivBtmListModel.setImageResource(getModelIconRes(builder.modeSupplier.invoke()))
                    ivBtmListModel.setClickDelay {
                        ivBtmListModel.setImageResource(getModelIconRes(builder.cycleModeSupplier.invoke()))
                    }
                }
                AgreementState.isNightModeForced() -> {
                    // 播放模式带文字说明
                    ivBtmListModel.show()
                    root.findViewById<TextView>(R.id.tv_btm_list_model)?.text = getModelTitle(builder.modeSupplier.invoke())
                    ivBtmListModel.setImageResource(getModelIconRes(builder.modeSupplier.invoke()))
                    root.findViewById<View>(R.id.ll_btm_list_model)?.let { btnModel ->
                        btnModel.setClickDelay {
                            // The label follows the value returned by the click supplier. The icon
                            // is read again from modeSupplier after that call.
                            root.findViewById<TextView>(R.id.tv_btm_list_model)?.text = getModelTitle(builder.cycleModeSupplier.invoke())
                            ivBtmListModel.setImageResource(getModelIconRes(builder.modeSupplier.invoke()))
                        }
                    }
                }
                else -> {
                    ivBtmListModel.show()
                    // Here the supplier's drawable id is used directly, without the
                    // getModelIconRes mapping.
                    ivBtmListModel.setImageResource(builder.modeSupplier.invoke())
                    ivBtmListModel.setClickDelay {
                        ivBtmListModel.setImageResource(builder.cycleModeSupplier.invoke())
                    }
                }
            }

            // Only these builds give the close view a click handler. Elsewhere this class attaches
            // none.
            if (AgreementState.isSplashDisabled() || AgreementState.isRooted() || AgreementState.isAdsAllowed()) {
                root.findViewById<View>(R.id.tv_menu_close).setClickDelay { dismiss() }
            }
        }

        // Runs after all wiring and the first updateList, so the content set here already holds
        // the bound list.
        setContentView(mDelegate.root)
    }

    /**
     * Returns 0 for any other value, including the 0 that an unset Builder supplier returns.
     */
    private fun getModelIconRes(resId: Int) = when (resId) {
        R.drawable.ic_random -> R.drawable.ic_btm_list_shuffle
        R.drawable.ic_single -> R.drawable.ic_btm_list_loop
        R.drawable.ic_sort -> R.drawable.ic_btm_list_playlist_loop
        else -> 0
    }

    /**
     * Every value except ic_random and ic_single gets "列表循环", including ic_sort and 0.
     */
    private fun getModelTitle(resId: Int) = when (resId) {
        R.drawable.ic_random -> "随机播放"
        R.drawable.ic_single -> "单曲循环"
        else -> "列表循环"
    }

    class Builder(private val context: Context) {

        internal val musicItems = mutableListOf<MusicItem>()
        internal var currentIndex = 0
        /**
         * Unset listeners do nothing, and unset suppliers return 0.
         */
        internal var itemClickListener: (Int) -> Unit = {}
        internal var cycleModeSupplier: () -> Int = { 0 }
        internal var modeSupplier: () -> Int = { 0 }
        internal var deleteListener: (Int) -> Unit = {}

        /**
         * Appends rather than replaces, so two calls with 3 and then 2 items leave 5 rows.
         */
        fun setMusicList(list: List<MusicItem>) = apply {
            this.musicItems.addAll(list)
        }

        fun setCurrentIndex(index: Int) = apply {
            this.currentIndex = index
        }

        fun setOnItemClick(block: (Int) -> Unit) = apply {
            this.itemClickListener = block
        }

        fun setPlayModeIcon(block: () -> Int) = apply {
            this.modeSupplier = block
        }

        fun setOnPlayModeClick(block: () -> Int) = apply {
            this.cycleModeSupplier = block
        }

        fun setOnItemRemove(block: (Int) -> Unit) = apply {
            this.deleteListener = block
        }

        fun build() = BottomListDialog(context, this)
    }

}
