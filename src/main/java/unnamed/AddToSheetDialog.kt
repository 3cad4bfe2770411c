/*
 * Bottom sheet that lists the user's sheets newest-first and passes the tapped one to a listener
 * set by the caller. onCreate wires up the list, a header row that opens a create-sheet prompt and
 * a cancel button, then starts loadSheetData. Creating and loading both run repository work on the
 * IO dispatcher inside the activity's lifecycle scope. A successful create reloads the list. Taps
 * do nothing until setOnSheetSelectedListener has been called.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsadex.play.databinding.DialogAddToSheetBinding
import com.obsadex.play.db.table.SheetEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.didichuxing.doraemonkit.util.ToastUtils
import com.whcy.musicfree.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddToSheetDialog(val activity: FragmentActivity) : BaseBottomSheetDialog(activity) {

    private val binding: DialogAddToSheetBinding = DialogAddToSheetBinding.inflate(LayoutInflater.from(activity))
    /**
     * Stays null until setOnSheetSelectedListener is called; onSheetItemClick uses a safe call, so
     * taps made while it is null are ignored.
     */
    private var sheetSelectedListener: ((SheetEntity) -> Unit)? = null

    /**
     * Built lazily on first use; the same adapter instance then serves the RecyclerView, the
     * header, the item-click listener and every reload.
     */
    @get:JvmName("sheetAdapterDelegate")
    private val sheetAdapter by lazy {
        SheetAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this.context)
            adapter = getSheetAdapter()
        }

        // The header goes into the adapter rather than its data, so it stays above the sheet rows
        // and survives each setList.
        val headerView =
            View.inflate(activity, R.layout.layout_add_to_sheet, null)
        headerView.clickDebounced {
            // The prompt supplies the entered name and a callback; that callback becomes
            // createSheet's block, which runs only after a successful create.
            AgreementDialogs.showCreateSheet(activity) { data, cb ->
                createSheet(data) { cb() }
            }
        }

        sheetAdapter.addHeaderView(headerView)

        binding.tvCancel.clickDebounced {
            dismiss()
        }

        sheetAdapter.setOnItemClickListener { adapter, view, position ->
            onSheetItemClick(adapter, view, position)
        }

        loadSheetData()
    }

    /**
     * The repository's status codes work as follows: -2 means the name is already taken and -1
     * means the 15-sheet limit is reached. Any other value counts as success, which reloads the
     * list, runs block and shows a success toast.
     */
    private fun createSheet(name: String, block: () -> Unit) {
        activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                SheetRepository.createSheet(name) { status ->
                    when (status) {
                        -2 -> ToastUtils.showShort("歌单名称已存在")
                        -1 -> ToastUtils.showShort("最多创建15个歌单")
                        else -> {
                            loadSheetData()
                            block()
                            ToastUtils.showShort("新建成功")
                        }
                    }
                }
            }
        }
    }

    private fun getSheetAdapter() = sheetAdapter

    /**
     * The fetch runs on IO, and the adapter is updated only after switching to Main, because
     * setList changes views.
     */
    private fun loadSheetData() {
        activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val sheetList = SheetRepository.getAllSheets()
                withContext(Dispatchers.Main) {
                    // 倒序显示
                    val reversedList = ArrayList<SheetEntity>()
                    // Inserting each item at index 0 reverses the order, so [A, B, C] becomes [C,
                    // B, A].
                    for (sheet in sheetList) {
                        reversedList.add(0, sheet)
                    }
                    getSheetAdapter().setList(reversedList)
                }
            }
        }

    }

    /**
     * The sheet is found by indexing the adapter's current data list with the clicked position.
     */
    private fun onSheetItemClick(quickAdapter: BaseQuickAdapter<*, *>, clickedView: View, i: Int) {
        val data = getSheetAdapter().data
        val sheetData = data[i]
        this.sheetSelectedListener?.invoke(sheetData)
    }

    fun setOnSheetSelectedListener(block: (sheetEntity: SheetEntity) -> Unit) {
        this.sheetSelectedListener = block
    }

    private class SheetAdapter :
        BaseQuickAdapter<SheetEntity, BaseViewHolder>(R.layout.item_add_to_sheet) {
        override fun convert(holder: BaseViewHolder, item: SheetEntity) {
            holder.getViewOrNull<TextView>(com.cssq.base.R.id.tvTitle)?.apply {
                text = item.name
            }
            // Shows the sheet's size followed by the unit suffix, so a size of 12 is shown as
            // "12首".
            holder.getViewOrNull<TextView>(R.id.tvSize)?.apply {
                text = "${item.size}首"
            }
        }
    }

}
