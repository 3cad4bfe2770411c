/*
 * Shows the saved search history as tappable items in a flexbox, plus a few fixed hot words, and
 * lets the user delete single entries or all of them. loadHistory reads the history from
 * SearchHistoryRepository on the IO dispatcher, reshapes it with ArrayUtil.toDisplayList and puts
 * it on screen on Main. Each reload passes a flag that decides whether the items carry a delete
 * control. AgreementState checks throughout choose which buttons, layouts and delete flows appear,
 * so the screen behaves differently per state. Tapping an item starts a search through either the
 * host SearchActivity or the fragment given to setFromFragment.
 */
package com.obsadex.play.ui.search.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.obsadex.play.databinding.FragmentSearchRecommendBinding
import com.obsadex.play.db.table.SearchHistoryEntity
import com.obsadex.play.ui.search.SearchActivity
import com.cssq.base.base.AdBaseLazyFragment
import com.cssq.base.base.BaseViewModel
import com.cssq.base.util.ToastUtil
import com.whcy.musicfree.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AgreementDialogs
import unnamed.AgreementState
import unnamed.ArrayUtil
import unnamed.ClickUtils
import unnamed.FrameVisibility
import unnamed.SearchHistoryRepository
import unnamed.hide
import unnamed.show

//搜索推荐页面
class SearchRecommendFragment : AdBaseLazyFragment<BaseViewModel<*>,FragmentSearchRecommendBinding>() {
    /**
     * Used only by toggleDeleteAll: false means the next call enters delete mode, true means it
     * asks to clear everything instead.
     */
    private var isEditing = false
    override fun getLayoutId(): Int {
        return R.layout.fragment_search_recommend
    }

    override fun initDataObserver() {
    }

    override fun initView() {
        loadHistory()
        initEvent()
    }

    override fun lazyLoadData() {
        // The feed ad loads lazily, and only in variants H or G, into the fl_ad_mf container.
        if (AgreementState.isVariantH()||AgreementState.isVariantG()) {
            adStartFeed(mDataBinding.root.findViewById(R.id.fl_ad_mf))
        }
    }

    /**
     * 加载历史
     */
    private fun loadHistory(isDelete:Boolean = false){
        // Empties the list right away on Main so old items vanish while the IO read runs.
        launch(Dispatchers.Main) {
            mDataBinding.flexbox.removeAllViewsInLayout()
        }
        launch(Dispatchers.IO) {
            val histories = SearchHistoryRepository.getAll()
            // A null result from the repository stays null and ends in the hide branch below, the
            // same as an empty list.
            val moreLimitList = if (histories != null) {
                ArrayUtil.toDisplayList(histories)
            } else {
                null
            }

            if (AgreementState.isVariantI() || AgreementState.isEditMode()) {
                if (moreLimitList != null) {
                    withContext(Dispatchers.Main) {
                        showEmptyHistory(moreLimitList)
                    }
                }
            } else {
                if (AgreementState.isFromSearch()) {
                    if (moreLimitList != null) {
                        withContext(Dispatchers.Main) {
                            showEmptyLabel(moreLimitList)
                        }
                    }
                }
            }

            // Example: with no records in the from-search state, tv_empty is shown above,
            // ll_history is hidden here, and the flexbox stays empty from the first clear.
            if (moreLimitList == null || moreLimitList.isEmpty()) {
                withContext(Dispatchers.Main) {
                    hideHistory()
                }
                return@launch
            }

            withContext(Dispatchers.Main) {
                if (AgreementState.isVariantL() || AgreementState.isVariantF()) {
                    // 纵向排列
                    mDataBinding.flexbox.setFlexDirection(2)
                } else {
                    // 横向排列
                    mDataBinding.flexbox.setFlexDirection(0)
                }
            }

            // The items are added in list order in one step on Main, which first removes what an
            // earlier or overlapping load added, so no record shows twice.
            withContext(Dispatchers.Main) {
                mDataBinding.flexbox.removeAllViewsInLayout()
                for (record in moreLimitList) {
                    addHistoryItem(isDelete,record)
                }
            }
        }
    }

    /**
     * 根据历史是否为空展示/隐藏历史区域
     */
    private fun showEmptyHistory(list: List<SearchHistoryEntity>) {
        val historyView = mDataBinding.root.findViewById<View>(R.id.ll_history)

        if (list.isEmpty()) historyView.hide() else historyView.show()
    }

    /**
     * 展示/隐藏空历史的提示
     */
    private fun showEmptyLabel(list: List<SearchHistoryEntity>) {
        val emptyView = mDataBinding.root.findViewById<View>(R.id.tv_empty)
        if (list.isEmpty()) emptyView.show() else emptyView.hide()
    }

    /**
     * 隐藏所有历史
     */
    private fun hideHistory(){
        // The ?. call skips a layout that has no ll_history.
        mDataBinding.root.findViewById<View>(R.id.ll_history)?.hide()
    }

    /**
     * 添加历史记录
     * isDelete 是否正在进行删除操作
     */
    private fun addHistoryItem(isDelete:Boolean,record: SearchHistoryEntity) {
        // Each added item makes the history section visible again, which undoes an earlier hide
        // when records come back.
        mDataBinding.root.findViewById<View>(R.id.ll_history)?.show()

        val flexboxItemLayout =
            LayoutInflater.from(requireContext()).inflate(R.layout.item_history, null)

        val deleteIcon = flexboxItemLayout.findViewById<View>(R.id.iv_delete)
        // In delete mode the icon removes this one record: first the repository row by id, then
        // this view. When the last view is gone, the whole history section is hidden.
        if (isDelete) {
            deleteIcon.visibility = View.VISIBLE
            deleteIcon.setOnClickListener {
                // lifecycleScope runs on the main dispatcher, so removeView and hide happen on the
                // UI thread.
                lifecycleScope.launch{
                    SearchHistoryRepository.delete(record.id)
                    mDataBinding.flexbox.removeView(flexboxItemLayout)
                    if (mDataBinding.flexbox.childCount == 0) {
                        mDataBinding.llHistory.hide()
                    }
                }
            }
        } else {
            deleteIcon.visibility = View.GONE
        }

        val textView = flexboxItemLayout.findViewById<TextView>(R.id.tv_history)
        textView.text = record.name
        // The isDelete value captured when the item was built decides the tap, so items built for
        // delete mode ignore taps until they are reloaded with false.
        textView.setOnClickListener {
            onHistoryClick(isDelete,record)
        }

        // Only edit mode changes the text's trailing drawable: the delete drawable while deleting
        // and none otherwise. Other states keep what the layout sets.
        if (AgreementState.isEditMode()) {
            if (isDelete) {
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_delete_history,
                    0
                )
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }
        mDataBinding.flexbox.addView(flexboxItemLayout)
    }

    /**
     * 历史记录的点击事件
     */
    private fun onHistoryClick(isDelete:Boolean,record: SearchHistoryEntity){
        // Taps start a search only outside delete mode.
        if (!isDelete) {
            // fromFragment must be set with setFromFragment before any history tap in this mode.
            // Otherwise the lateinit read throws.
            if (AgreementState.isFromSearch()) {
                (fromFragment as SearchFragment).searchKeyword(record.name)
            } else {
                (requireActivity() as SearchActivity).doSearch(record.name)
            }
        }
    }

    /**
     * Set only through setFromFragment and read only in the from-search branch of onHistoryClick.
     */
    private lateinit var fromFragment: Fragment

    fun setFromFragment(f: Fragment) {
        fromFragment = f
    }

    /**
     * 进入删除选中的模式
     */
    private fun toggleDeleteAll(){
        // The first call switches to delete mode: items reload with delete icons, and the button
        // becomes a delete-all label with its icon removed. Every later call asks for confirmation
        // and then wipes all history.
        if (!isEditing) {
            loadHistory(true)
            mDataBinding.tvDelete.text = "全部删除"
            mDataBinding.tvDelete.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            isEditing = true
        } else {
            AgreementDialogs.showDeleteHistoryConfirm(requireActivity()) {
                // After clearAll the flexbox is emptied and the section is hidden directly, not
                // through loadHistory.
                launch {
                    SearchHistoryRepository.clearAll()
                    withContext(Dispatchers.Main) {
                        mDataBinding.flexbox.removeAllViewsInLayout()
                        ToastUtil.showShort("删除成功")
                        mDataBinding.llHistory.hide()
                    }
                }
            }
        }
    }
    private fun initEvent(){
        mDataBinding.tvDelete.setOnClickListener {
            onDeleteClick()
        }
        // In edit mode the delete-all and complete buttons get their clicks through
        // ClickUtils.setThrottledClickListener with 500.
        if (AgreementState.isEditMode()) {
            mDataBinding.root.findViewById<View?>(R.id.tv_delete_all)?.let {
                ClickUtils.setThrottledClickListener(it, 500) {
                    AgreementDialogs.showDeleteHistoryConfirm(requireActivity()) {
                        launch{
                            SearchHistoryRepository.clearAll()
                            withContext(Dispatchers.Main) {
                                mDataBinding.flexbox.removeAllViewsInLayout()
                                ToastUtil.showShort("删除成功")
                                mDataBinding.llHistory.hide()
                            }
                        }
                    }
                }
            }

            mDataBinding.root.findViewById<View?>(R.id.tv_complete)?.let {
                ClickUtils.setThrottledClickListener(it, 500) {
                    // Complete leaves delete mode: items reload without delete icons, and the
                    // delete button replaces delete-all and complete. This reverses the edit
                    // branch of onDeleteClick.
                    loadHistory(false)
                    mDataBinding.tvDelete.show()
                    mDataBinding.root.findViewById<View?>(R.id.tv_delete_all)?.hide()
                    mDataBinding.root.findViewById<View?>(R.id.tv_complete)?.hide()
                }
            }
        } else {
            // Hot-word clicks are wired only for variant H outside edit mode; in other states they
            // stay unwired.
            if (AgreementState.isVariantH()) {
                mDataBinding.root.findViewById<View>(R.id.tv_ladu).setOnClickListener {
                    onLaduClick()
                }
                mDataBinding.root.findViewById<View>(R.id.tv_like_you).setOnClickListener {
                    onLikeYouClick()
                }
                mDataBinding.root.findViewById<View>(R.id.tv_no_ground).setOnClickListener {
                    onNoGroundClick()
                }
            }
        }
        // The hot words that this variant left without a click go, with their heading.
        if (FrameVisibility.hideUnjoined(mDataBinding.tvLadu, mDataBinding.tvLikeYou, mDataBinding.tvNoGround)) mDataBinding.tvHotSearch.hide()
    }

    /**
     * 删除按钮的点击事件
     */
    private fun onDeleteClick(){
        // The order of checks matters. Any listed variant or the from-search state goes straight
        // to confirm-and-clear, even when edit mode also holds. Edit mode is checked next, and
        // toggleDeleteAll handles the rest.
        if (AgreementState.isVariantI() ||
            AgreementState.isVariantL() ||
            AgreementState.isVariantS() ||
            AgreementState.isVariantH() ||
            AgreementState.isFromSearch() ||
            AgreementState.isVariantG() ||
            AgreementState.isVariantM() ||
            AgreementState.isVariantR() ||
            AgreementState.isVariantO() ||
            AgreementState.isVariantQ()
        ) {
            AgreementDialogs.showDeleteHistoryConfirm(requireActivity()) {
                launch{
                    SearchHistoryRepository.clearAll()
                    withContext(Dispatchers.Main) {
                        mDataBinding.flexbox.removeAllViewsInLayout()
                        ToastUtil.showLong("删除成功")
                    }
                    // Once the store is empty, this reload reads an empty list, and that hides the
                    // history section through hideHistory.
                    loadHistory(false)
                }
            }
        } else if (AgreementState.isEditMode()) {
            // Edit mode swaps the delete button for delete-all and complete, then redraws the
            // items with delete icons.
            mDataBinding.tvDelete.hide()
            mDataBinding.root.findViewById<View?>(R.id.tv_delete_all)?.show()
            mDataBinding.root.findViewById<View?>(R.id.tv_complete)?.show()
            loadHistory(true)
        } else {
            toggleDeleteAll()
        }
    }

    /**
     * 附加的点击事件
     */
    private fun onLaduClick(){
        (requireActivity() as SearchActivity).doSearch("甜不辣")
    }
    /**
     * Each hot word runs a fixed keyword search through the host SearchActivity. The cast throws
     * if a different activity hosts this fragment.
     */
    private fun onLikeYouClick(){
        (requireActivity() as SearchActivity).doSearch("先说喜欢你")
    }
    private fun onNoGroundClick(){
        (requireActivity() as SearchActivity).doSearch("长不大的童年")
    }

    companion object Factory {
        /**
         * newInstance takes no arguments, so callers that use the from-search path must also call
         * setFromFragment.
         */
        fun newInstance() = SearchRecommendFragment()
    }

}
