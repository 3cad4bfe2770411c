/*
 * Shows the user's song sheets in a bottom sheet so one can be picked, and lets a new sheet be
 * created from it. Sheets are read from SheetRepository on the IO dispatcher, reversed, and handed
 * to the adapter on the main thread. When isFm is true, tapping a row only marks it, and the
 * confirm button passes the marked sheet to the listener. In other modes, tapping a row passes
 * that sheet to the listener at once. Creating a sheet reloads the list on success.
 */
package com.obsadex.play.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.allen.library.shape.ShapeTextView
import com.obsadex.play.databinding.DialogBottomAddToSheetBinding
import com.obsadex.play.db.table.SheetEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.didichuxing.doraemonkit.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.whcy.musicfree.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AgreementDialogs
import unnamed.AgreementState
import unnamed.FrameVisibility
import unnamed.SheetRepository

/**
 * 添加的歌单Dialog
 */
class BottomAddToSheetDialog(val activity: FragmentActivity) :
    BottomSheetDialog(activity, R.style.CustomBottomSheetDialogTheme) {

    /**
     * Inflated when the dialog is constructed, so the views exist before onCreate sets this root
     * as the content.
     */
    private val binding = DialogBottomAddToSheetBinding.inflate(LayoutInflater.from(activity))

    // 选择歌单的监听
    private var sheetListener: ((entity: SheetEntity) -> Unit)? = null
    private val adapter by lazy {
        SheetAdapter()
    }

    /**
     * Set on every row tap and read by sureClick; it stays null until a row is tapped, so
     * confirming first shows a toast instead.
     */
    private var selectedSheet: SheetEntity? = null

    /**
     * 选择歌单的监听
     */
    fun setSheetListener(listener: (entity: SheetEntity) -> Unit) {
        sheetListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = this@BottomAddToSheetDialog.adapter
        }

        binding.createSheetButton.setOnClickListener { createSheetClick(it) }

        adapter.setOnItemClickListener { quickAdapter, v, p -> onItemClick(quickAdapter, v, p) }

        // The close button gets a click handler only in these four modes.
        if (AgreementState.isModeP() || AgreementState.isModeE() || AgreementState.isModeG() || AgreementState.isModeQ()) {
            binding.root.findViewById<TextView>(R.id.tv_menu_close).setOnClickListener { closeClick(it) }
        }

        if (AgreementState.isFm()) {
            binding.root.findViewById<ImageView>(R.id.iv_back_fm).setOnClickListener { backClick(it) }
            // The safe call means a layout without this view is skipped instead of crashing.
            binding.root.findViewById<ShapeTextView>(R.id.tv_sure_mf)?.setOnClickListener { sureClick(it) }
        }
        // The buttons that this mode left without a click belong to other modes.
        FrameVisibility.hideUnjoined(binding.tvMenuClose, binding.ivBackFm, binding.tvSureMf)
        loadSheetData()
    }

    private fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, v: View, p: Int) {
        // The sheet is recorded in both modes, so sureClick can read it later in isFm mode.
        selectedSheet = adapter.data[p]
        if (AgreementState.isFm()) {
            adapter.setSelectedPosition(p)
            // A full rebind is needed so the previously checked row also redraws as unchecked.
            adapter.notifyDataSetChanged()
        } else {
            // The non-null assertion holds because the sheet was assigned from the adapter data
            // just above.
            sheetListener?.invoke(selectedSheet!!)
        }
    }

    private fun closeClick(view: View) {
        dismiss()
    }

    private fun backClick(view: View) {
        dismiss()
    }

    private fun sureClick(view: View) {
        if (selectedSheet != null) {
            sheetListener?.invoke(selectedSheet!!)
        } else {
            // The toast reads "please select a sheet".
            ToastUtils.showShort("请选择歌单")
        }
    }

    /**
     * 新建歌单入口
     */
    private fun createSheetClick(view: View) {
        activity.apply {
            AgreementDialogs.showCreateSheet(this) { sheetName, callback ->
                createSheet(sheetName, callback)
            }
        }
    }


    /**
     * 创建歌单
     */
    private fun createSheet(sheetName: String?, callback: () -> Unit) {
        activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // A null name from the creator dialog is passed on as an empty string.
                SheetRepository.createSheet(sheetName ?: "") {
                    // -2 is shown as "name already exists" and -1 as "at most 15 sheets"; any
                    // other result counts as success.
                    when (it) {
                        -2 -> ToastUtils.showShort("歌单名称已存在")
                        -1 -> ToastUtils.showShort("最多创建15个歌单")
                        else -> {
                            // Reloads the list so the new sheet appears, then runs the creator
                            // dialog's callback.
                            loadSheetData()
                            callback()
                            ToastUtils.showShort("新建成功")
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载歌单
     */
    private fun loadSheetData() {
        activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) {

                val allSheet = SheetRepository.getAllSheets()
                // The adapter is only updated on the main thread, after the repository read has
                // finished on IO.
                withContext(Dispatchers.Main) {
                    val sheetList: MutableList<SheetEntity> = mutableListOf()
                    for (entity in allSheet) {
                        // Inserting each sheet at the front reverses the order: a repository
                        // result of A, B, C is shown as C, B, A.
                        sheetList.add(0, entity) // 插入到列表的最前面
                    }

                    adapter.setList(sheetList)
                }
            }
        }
    }

    private class SheetAdapter :
        BaseQuickAdapter<SheetEntity, BaseViewHolder>(R.layout.item_bottom_add_to_sheet) {

        /**
         * -1 means no row is selected, so every row shows the unchecked icon.
         */
        private var selectedPosition: Int = -1

        override fun convert(holder: BaseViewHolder, item: SheetEntity) {
            val title = holder.getViewOrNull<TextView>(com.cssq.base.R.id.tvTitle)
            val size = holder.getViewOrNull<TextView>(R.id.tvSize)
            val action = holder.getViewOrNull<ImageView>(R.id.iv_check_mf)

            if (AgreementState.isFm()) {
                // Rows are matched by position, so the check mark follows the index set by
                // setSelectedPosition.
                val selected = selectedPosition == getItemPosition(item)
                if (selected) {
                    action?.setImageResource(R.drawable.icon_check_select)
                } else {
                    action?.setImageResource(R.drawable.icon_check_no)
                }
            }

            title?.text = item.name

            // Shows the sheet's size followed by the "首" song-count suffix.
            size?.text = "${item.size}首"
        }

        fun setSelectedPosition(position: Int) {
            selectedPosition = position
        }
    }
}
