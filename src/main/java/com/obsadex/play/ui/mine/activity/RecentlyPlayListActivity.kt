/*
 * Shows the user's recently played songs from RingHistoryRepository and lets them play one song or
 * all of them, or enter an edit mode to select and delete entries. Layout and labels depend on
 * which AgreementState style predicate is true, and every `when` takes the first style that
 * matches. initView binds the player, styles the status bar, wires the click handlers, starts an
 * async history load and adds dividers. The activity-level editMode and allSelected flags mirror
 * the per-item editMode and isSelect fields in the adapter data. Together they drive the back
 * button, the select-all labels and, through updateDeleteButton, the delete button's state.
 */
package com.obsadex.play.ui.mine.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.obsadex.play.databinding.ActivityRecentlyPlayListBinding
import com.obsadex.play.ui.dialog.DeleteMusicConfirmDialog
import com.obsadex.play.ui.play.activity.PlayMusicActivity
import com.obsadex.play.ui.play.adapter.RecentlyPlayAdapter
import com.obsadex.play.ui.search.MySearchActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cssq.base.base.AdBaseActivity
import com.cssq.base.base.BaseViewModel
import com.gyf.immersionbar.ImmersionBar
import com.whcy.musicfree.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import snow.player.audio.MusicItem
import snow.player.lifecycle.PlayerViewModel
import snow.player.playlist.Playlist
import unnamed.AgreementDialogs
import unnamed.AgreementState
import unnamed.PlayerBinder
import unnamed.RecyclerDividers
import unnamed.RingHistoryRepository
import unnamed.clickNoRepeat
import unnamed.dpToPx
import unnamed.hide
import unnamed.show
import unnamed.toColor

class RecentlyPlayListActivity :
    AdBaseActivity<BaseViewModel<*>, ActivityRecentlyPlayListBinding>() {
    /**
     * Assigned in initView, so playMusic can only run after initView has set it.
     */
    private lateinit var playerViewModel: PlayerViewModel
    /**
     * Its data list is the single source for selection state, the count labels and the playlist
     * built in playMusic.
     */
    private val adapter = RecentlyPlayAdapter()

    /**
     * True while rows show selection controls. onBackOrCancelClick uses it to choose between
     * leaving edit mode and finishing the activity.
     */
    private var editMode = false
    /**
     * toggleSelectAll flips on this flag rather than rescanning items, so every path that clears
     * selections must also reset it to false.
     */
    private var allSelected = false

    override fun getLayoutId() = R.layout.activity_recently_play_list

    override fun initView() {
        // The view model is scoped to this activity and must exist before PlayerBinder.bind and
        // before any playMusic call.
        playerViewModel = ViewModelProvider(this)[PlayerViewModel::class.java]
        PlayerBinder.bind(requireContext(), playerViewModel)

        // 设置状态栏
        when {
            // The editing-bar style wants light status-bar text and a black navigation bar. The
            // header style also sets the title text. Any other style gets the default bar with
            // only the status-bar view.
            AgreementState.isEditingBarStyle() -> {
                ImmersionBar.with(this, false).apply {
                    statusBarDarkFont(false)
                    navigationBarColorInt(Color.BLACK)
                    statusBarView(R.id.vStatusBar)
                    init()
                }
            }

            AgreementState.isEditHeaderStyle() -> {
                mDataBinding.tvTitle.text = "最近播放"
                ImmersionBar.with(this).statusBarView(R.id.vStatusBar).init()
            }

            else -> {
                ImmersionBar.with(this).statusBarView(R.id.vStatusBar).init()
            }
        }

        // Wiring handlers first is harmless, because loadHistoryData returns at once. Its list
        // reaches the adapter later on the main thread, after the adapter has been attached below.
        initClickListeners()
        loadHistoryData()

        mDataBinding.recyclerView.adapter = adapter

        when {
            AgreementState.isLikeBarStyle() -> {
                // The count check stops a second divider decoration from being stacked on one that
                // is already present.
                if (mDataBinding.recyclerView.itemDecorationCount <= 0) {
                    mDataBinding.recyclerView.addItemDecoration(
                        HorizontalDividerItemDecoration.Builder(this)
                            .j("#E5E8ED".toColor())
                            .m(1.dpToPx())
                            .l()
                            .build())
                }
            }
            // The editing-bar and wide-divider styles differ only in the first setDivider
            // argument, 10 versus 16.
            AgreementState.isEditingBarStyle() -> {
                // 设置分割线
                RecyclerDividers.divider(mDataBinding.recyclerView) {
                    setDivider(10, true)
                }
            }
            AgreementState.isWideDividerStyle() -> {
                // 设置分割线
                RecyclerDividers.divider(mDataBinding.recyclerView) {
                    setDivider(16, true)
                }
            }
            // The header style uses a transparent color, so this decoration draws no visible line.
            AgreementState.isEditHeaderStyle() -> {
                if (mDataBinding.recyclerView.itemDecorationCount <= 0) {
                    mDataBinding.recyclerView.addItemDecoration(
                        HorizontalDividerItemDecoration.Builder(requireContext())
                            .j(Color.TRANSPARENT)
                            .m(24.dpToPx())
                            .l()
                            .build())
                }
            }
        }


        // Taps go to onItemClick, which toggles selection in edit mode and starts playback
        // otherwise.
        adapter.setOnItemClickListener { adapter, v, i -> onItemClick(this, adapter, v, i) }


    }


    @SuppressLint("SetTextI18n")
    private fun initClickListeners() {
        mDataBinding.apply {
            // 播放全部按钮
            llPlay.setOnClickListener { onPlayAllClick(this@RecentlyPlayListActivity, it) }

            // 删除按钮
            tvDelete.setOnClickListener { onDeleteClick(this@RecentlyPlayListActivity, it) }

            // 全选
            tvRight.setOnClickListener { onSelectAllClick(this@RecentlyPlayListActivity, it) }

            btnSearch.setOnClickListener { onSearchClick(this@RecentlyPlayListActivity, it) }

            // ivRight enters edit mode, and ivBack below either leaves edit mode or closes the
            // screen.
            ivRight.setOnClickListener { onEditClick(this, this@RecentlyPlayListActivity, it) }

            ivBack.setOnClickListener { onBackOrCancelClick(this@RecentlyPlayListActivity, this, it) }

        }
        // 特定风格的特殊点击逻辑（done 按钮和 header 编辑）
        when {
            AgreementState.isLikeBarStyle() -> {
                // Like-bar style asks for confirmation and then fires tvDelete's handler, which is
                // deleteSelected. Its finish button goes through the back logic, which leaves edit
                // mode.
                findViewById<View>(R.id.tv_like_del).clickNoRepeat {
                    AgreementDialogs.showConfirmDialog(this) {
                        mDataBinding.tvDelete.performClick()
                    }
                }
                findViewById<View>(R.id.tv_like_finish).clickNoRepeat {
                    mDataBinding.ivBack.performClick()
                }
            }

            AgreementState.isCompleteButtonStyle() -> {
                // The complete-button style resets edit mode here by hand. onBackOrCancelClick
                // never leaves edit mode for this style; it finishes the activity instead.
                findViewById<View>(R.id.tv_complete)?.clickNoRepeat {
                    it.hide()

                    // These steps undo onEditClick: they clear the per-item flags, restore ivRight
                    // and shapeLinearLayout, hide tvDelete and un-select tvRight.
                    editMode = false
                    adapter.data.forEach {
                        it.editMode = false
                        it.isSelect = false
                    }

                    adapter.notifyDataSetChanged()
                    mDataBinding.tvRight.visibility = View.GONE
                    mDataBinding.ivRight.visibility = View.VISIBLE
                    mDataBinding.shapeLinearLayout.show()
                    allSelected = false
                    mDataBinding.tvDelete.visibility = View.GONE
                    mDataBinding.tvRight.isSelected = false

                }
            }

            AgreementState.isEditingBarStyle() -> {
                // The editing-bar style has its own select-all, delete and finish controls.
                fv(R.id.btn_select_all)?.clickNoRepeat { toggleSelectAll() }
                // The confirmation dialog opens only when at least one item is selected, so a tap
                // with nothing selected does nothing.
                fv(R.id.btn_delete)?.clickNoRepeat {
                    if (adapter.data.any { it.isSelect }) {
                        DeleteMusicConfirmDialog().apply {
                            onConfirm = { deleteSelected() }
                        }.run { showDialog(supportFragmentManager) }
                    }
                }
                // Finish hides the editing bar and clears all selections. The select-all label is
                // reset to match allSelected = false, so the next tap selects everything.
                fv(R.id.btn_finish)?.clickNoRepeat {
                    fv(R.id.ll_editing)?.hide()
                    editMode = false
                    adapter.data.forEach {
                        it.editMode = false
                        it.isSelect = false
                    }
                    adapter.notifyDataSetChanged()
                    allSelected = false
                    (fv(R.id.tv_select_all) as TextView).text = "全选"
                }
            }
            AgreementState.isEditHeaderStyle() -> {
                // In the header style one button toggles edit mode, and its label alternates
                // between the edit text and the done text. Entering edit mode calls
                // updateDeleteButton so the delete button matches the current selections.
                mDataBinding.root.findViewById<View>(R.id.tv_like_finish)?.clickNoRepeat {
                    if (editMode) {
                        // 完成编辑模式
                        editMode = false
                        allSelected = false
                        adapter.data.forEach {
                            it.editMode = false
                            it.isSelect = false
                        }
                        adapter.notifyDataSetChanged()
                        mDataBinding.root.findViewById<TextView>(R.id.tv_like_finish)?.text = "编辑"
                        mDataBinding.root.findViewById<View>(R.id.ll_like_btn)?.hide()
                    } else {
                        // 进入编辑模式
                        editMode = true
                        adapter.data.forEach { it.editMode = true }
                        adapter.notifyDataSetChanged()
                        mDataBinding.root.findViewById<TextView>(R.id.tv_like_finish)?.text = "完成"
                        mDataBinding.root.findViewById<View>(R.id.ll_like_btn)?.show()
                        updateDeleteButton()
                    }
                }
                // Needs at least one selection. After confirmation it delegates to tvDelete's
                // handler, which is deleteSelected.
                mDataBinding.root.findViewById<View>(R.id.tv_like_del)?.clickNoRepeat {
                    if (adapter.data.any { it.isSelect }) {
                        AgreementDialogs.showDeleteHistoryDialog(this, "是否从列表移除这些歌曲") {
                              mDataBinding.tvDelete.performClick()
                        }

                    }
                }

            }
        }
    }

    /**
     * Always starts from index 0 of the current adapter list.
     */
    private fun onPlayAllClick(activity: RecentlyPlayListActivity, view: View) {
        playMusic(0)
    }

    private fun onDeleteClick(activity: RecentlyPlayListActivity, view: View) {
        activity.deleteSelected()
    }

    private fun onSelectAllClick(activity: RecentlyPlayListActivity, view: View) {
        activity.toggleSelectAll()
    }

    private fun onSearchClick(activity: RecentlyPlayListActivity, view: View) {
        MySearchActivity.startActivity(
            activity,
            1
        )
    }

    /**
     * Applies the generic edit layout first: tvRight replaces ivRight, the title, play-all and
     * shapeLinearLayout hide, and every item is flagged for editing. The style branch below then
     * overrides parts of this; for example, the editing-bar style shows ivRight, the title and
     * llPlay again. Reversing the order would lose those overrides.
     */
    private fun onEditClick(
        binding: ActivityRecentlyPlayListBinding,
        activity: RecentlyPlayListActivity,
        view: View
    ) {
        binding.shapeLinearLayout.hide()

        binding.tvRight.visibility = View.VISIBLE
        binding.ivRight.visibility = View.GONE
        binding.tvTitle.visibility = View.GONE
        adapter.data.forEach { it.editMode = true }
        adapter.notifyDataSetChanged()
        binding.tvDelete.visibility = View.VISIBLE
        binding.llPlay.visibility = View.GONE
        activity.editMode = true

        when {
            AgreementState.isLikeBarStyle() -> {
                activity.findViewById<View>(R.id.ll_like_btn).show()
                binding.tvTitle.visibility = View.VISIBLE
            }

            AgreementState.isCompleteButtonStyle() -> {
                activity.findViewById<View>(R.id.tv_complete)?.show()
                binding.tvTitle.visibility = View.VISIBLE
                binding.llPlay.visibility = View.VISIBLE
            }

            AgreementState.isEditingBarStyle() -> {
                binding.ivRight.show()
                binding.tvTitle.show()
                binding.llPlay.show()
                activity.fv(R.id.ll_editing)?.show()
            }
        }
        // Brings the delete button in line with any selections already present.
        activity.updateDeleteButton()
    }

    /**
     * Header style: leaves edit mode if it is active, otherwise finishes. Other styles: leaves
     * edit mode only when not in the complete-button style.
     */
    private fun onBackOrCancelClick(
        activity: RecentlyPlayListActivity,
        binding: ActivityRecentlyPlayListBinding,
        view: View
    ) {

        when {
            AgreementState.isEditHeaderStyle() -> {
                if (activity.editMode) {
                    activity.editMode = false
                    activity.allSelected = false
                    activity.adapter.data.forEach {
                        it.editMode = false
                        it.isSelect = false
                    }
                    activity.adapter.notifyDataSetChanged()
                    activity.mDataBinding.root.findViewById<TextView>(R.id.tv_like_finish)?.text = "编辑"
                    activity.mDataBinding.root.findViewById<View>(R.id.ll_like_btn)?.hide()
                } else {
                    activity.finish()
                }
            }

            else -> {
                // Example: complete-button style with editMode true makes this condition false, so
                // back finishes the activity even mid-edit. That style exits edit mode through
                // tv_complete instead.
                if (activity.editMode && AgreementState.isCompleteButtonStyle().not()) {
                    activity.editMode = false
                    activity.adapter.data.forEach {
                        it.editMode = false
                        it.isSelect = false
                    }
                    activity.adapter.notifyDataSetChanged()
                    binding.tvRight.visibility = View.GONE
                    binding.ivRight.visibility = View.VISIBLE
                    activity.allSelected = false
                    binding.tvRight.text = "全选"
                    binding.tvDelete.visibility = View.GONE
                    binding.llPlay.visibility = View.VISIBLE
                    binding.tvTitle.visibility = View.VISIBLE
                    binding.shapeLinearLayout.show()

                    // The like-bar style hides shapeLinearLayout again just after the generic
                    // reset showed it, so that style ends with it hidden.
                    when {

                        AgreementState.isLikeBarStyle() -> {
                            activity.findViewById<View>(R.id.ll_like_btn).hide()
                            binding.shapeLinearLayout.hide()
                        }

                        AgreementState.isEditingBarStyle() -> {
                            activity.fv(R.id.ll_editing)?.hide()
                            (activity.fv(R.id.tv_select_all) as TextView).text = "全选"
                        }
                    }
                } else {
                    activity.finish()
                }
            }
        }
    }

    /**
     * Position i indexes activity.adapter.data, the same list used for selection and playback.
     */
    private fun onItemClick(
        activity: RecentlyPlayListActivity,
        adapter: BaseQuickAdapter<*, *>,
        v: View,
        i: Int
    ) {
        if (activity.editMode) {
            // Toggles only the tapped item, then recomputes allSelected from isAllSelected.
            // Example: with three items and two selected, tapping the third sets allSelected and
            // switches the label to its deselect text.
            activity.adapter.data[i].isSelect = !activity.adapter.data[i].isSelect
            if (activity.adapter.isAllSelected()) {
                activity.allSelected = true
                when {
                    AgreementState.isCompleteButtonStyle() -> activity.mDataBinding.tvRight.isSelected = true
                    AgreementState.isEditingBarStyle() -> (activity.fv(R.id.tv_select_all) as TextView).text = "取消全选"
                    else -> activity.mDataBinding.tvRight.text = "取消全选"
                }
            } else {
                activity.allSelected = false
                when {

                    AgreementState.isCompleteButtonStyle() -> activity.mDataBinding.tvRight.isSelected = false
                    AgreementState.isEditingBarStyle() -> (activity.fv(R.id.tv_select_all) as TextView).text = "全选"
                    else -> activity.mDataBinding.tvRight.text = "全选"
                }
            }
            // Only the tapped row is redrawn; the label changes above need no list refresh.
            activity.adapter.notifyItemChanged(i)
            activity.updateDeleteButton()
        } else {
            // Outside edit mode a tap plays the whole list starting at this position.
            activity.playMusic(i)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun loadHistoryData() {
        // The repository is read on the IO dispatcher and the views are updated on Main. A null
        // result becomes an empty list and takes the empty branch.
        lifecycleScope.launch(Dispatchers.IO) {
            val list = RingHistoryRepository.getAll() ?: arrayListOf()
            withContext(Dispatchers.Main) {
                // A non-empty list fills the adapter and writes the song count in the label format
                // of the active style.
                if (list.isNotEmpty()) {
                    adapter.setList(list)
                    when {
                        AgreementState.isLikeBarStyle() -> {
                            mDataBinding.root.findViewById<TextView>(R.id.tv_count).text =
                                "共${list.size}首歌"
                        }

                        AgreementState.isCompleteButtonStyle() -> {
                            mDataBinding.root.findViewById<TextView>(com.cssq.base.R.id.tv_number)?.text =
                                "（共${list.size}首）"
                        }

                        AgreementState.isEditingBarStyle() -> (fv(R.id.tv_count) as TextView).text =
                            "共${list.size}首音乐"
                        // The header style also removes any earlier empty view and shows its edit
                        // and play-all controls.
                        AgreementState.isEditHeaderStyle() -> {
                            adapter.removeEmptyView()
                            mDataBinding.root.findViewById<TextView>(R.id.tv_count)?.text = "最近播放（${list.size}）"
                            mDataBinding.root.findViewById<View>(R.id.tv_like_finish)?.show()
                            mDataBinding.llPlay.show()
                        }
                    }
                } else {
                    // 数据为空时设置 EmptyView
                    if (AgreementState.isEditHeaderStyle()) {
                        // The header style inflates common_empty_layout with a custom message.
                        // Other styles pass my_empty_layout by resource id.
                        val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.common_empty_layout, null)
                        emptyView.findViewById<TextView>(R.id.tv_empty_text)?.text = "暂无内容，去听音乐吧！"

                        adapter.setEmptyView(emptyView)
                        // 为空时隐藏编辑按钮和播放按钮
                        mDataBinding.root.findViewById<TextView>(R.id.tv_count)?.text = "最近播放（0）"
                        mDataBinding.root.findViewById<View>(R.id.tv_like_finish)?.hide()
                        mDataBinding.llPlay.hide()
                    } else {
                        adapter.setEmptyView(R.layout.my_empty_layout)
                        mDataBinding.apply {
                            llPlay.visibility = View.GONE
                            ivRight.visibility = View.GONE
                            shapeLinearLayout.hide()
                        }
                    }


                    when {
                        // Each style then hides its own count or edit controls, since there is
                        // nothing to count or select.
                        AgreementState.isLikeBarStyle() -> {
                            findViewById<View>(R.id.ll_like_btn).hide()
                        }

                        AgreementState.isCompleteButtonStyle() -> {
                            findViewById<View>(com.cssq.base.R.id.tv_number)?.hide()
                        }

                        AgreementState.isEditingBarStyle() -> {
                            fv(R.id.tv_count)?.hide()
                            fv(R.id.ll_editing)?.hide()
                        }
                    }
                }

            }
        }
    }

    /**
     * Nothing is observed; data arrives only through loadHistoryData.
     */
    override fun initDataObserver() {}

    // 播放音乐
    private fun playMusic(i: Int) {
        // Every adapter item, in list order, is turned into a MusicItem from its id as a string,
        // title, artist, album, duration, play count, uri and icon uri, and passed to items.a.
        val items = Playlist.d()

        adapter.data.forEach {
            val musicId = it.musicId
            val title = it.title
            val artist = it.artist
            val album = it.album
            val duration = it.duration
            val uri = it.uri
            val iconUri = it.iconUri

            items.a(
                MusicItem.c()
                    .i(musicId.toString())
                    .k(title)
                    .d(artist)
                    .c(album)
                    .f(duration)
                    .a()
                    .j(it.playCount)
                    .l(uri)
                    .h(iconUri)
                    .b()
            )
        }

        // The built list and the index i go to playerViewModel together, so the index refers to
        // the same adapter order. PlayMusicActivity opens right after.
        playerViewModel.t0(items.c(), i, true)

        startActivity(Intent(requireContext(), PlayMusicActivity::class.java))
    }

    /**
     * Decides from allSelected, not from the items. Complete-button style marks tvRight as
     * selected, editing-bar style changes tv_select_all's text, and any other style changes
     * tvRight's text.
     */
    private fun toggleSelectAll() {
        val binding = mDataBinding
        if (!allSelected) {
            adapter.data.forEach { it.isSelect = true }
            adapter.notifyDataSetChanged()
            allSelected = true
            when {
                AgreementState.isCompleteButtonStyle() -> binding.tvRight.isSelected = true
                AgreementState.isEditingBarStyle() -> (fv(R.id.tv_select_all) as TextView).text = "取消全选"
                else -> binding.tvRight.text = "取消全选"
            }
        } else {
            adapter.data.forEach { it.isSelect = false }
            adapter.notifyDataSetChanged()
            allSelected = false
            when {
                AgreementState.isCompleteButtonStyle() -> binding.tvRight.isSelected = false
                AgreementState.isEditingBarStyle() -> (fv(R.id.tv_select_all) as TextView).text = "全选"
                else -> binding.tvRight.text = "全选"
            }
        }
        // The delete button's state follows the new selection.
        updateDeleteButton()
    }

    /**
     * Removes every selected item from the adapter's data list in place and reports the change
     * once through notifyDataSetChanged.
     */
    private fun deleteSelected() {
        // For each selected item, a background coroutine deletes its row from
        // RingHistoryRepository by id. The list is updated at once, without waiting for those
        // deletions.
        val removed = adapter.data.removeIf { data ->
            if (data.isSelect) CoroutineScope(Dispatchers.IO).launch {
                RingHistoryRepository.delete(data.id)
            }
            data.isSelect
        }
        // removeIf returns false when nothing was selected, so no toast is shown and the count
        // stays as it was.
        if (removed) {
            adapter.notifyDataSetChanged()
            showToast("删除成功")

            when {

                AgreementState.isLikeBarStyle() ->
                    mDataBinding.root.findViewById<TextView>(R.id.tv_count).text =
                        "共${adapter.data.size}首歌"

                AgreementState.isCompleteButtonStyle() -> mDataBinding.root.findViewById<TextView>(com.cssq.base.R.id.tv_number)
                    ?.text = "（共${adapter.data.size}首）"

                AgreementState.isEditingBarStyle() ->
                    (fv(R.id.tv_count) as TextView).text = "共${adapter.data.size}首音乐"

                AgreementState.isEditHeaderStyle() -> {
                    mDataBinding.root.findViewById<TextView>(R.id.tv_count)?.text = "最近播放（${adapter.data.size}）"
                }
            }
        }

        // After a deletion nothing remains selected, so this disables the delete button.
        updateDeleteButton()

        val binding = mDataBinding
        // An emptied list gets the same empty-state treatment as an empty load and leaves edit
        // mode.
        if (adapter.data.isEmpty()) {

            when {
                // The header style also resets allSelected and the edit-button label, and hides
                // its delete bar.
                AgreementState.isEditHeaderStyle() -> {
                    val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.common_empty_layout, null)
                    emptyView.findViewById<TextView>(R.id.tv_empty_text)?.text = "暂无内容，去听音乐吧！"
                    adapter.setEmptyView(emptyView)

                    // 为空时隐藏编辑按钮和播放按钮
                    mDataBinding.root.findViewById<View>(R.id.tv_like_finish)?.hide()
                    mDataBinding.llPlay.hide()

                    editMode = false
                    allSelected = false

                    mDataBinding.root.findViewById<TextView>(R.id.tv_like_finish)?.text = "编辑"
                    mDataBinding.root.findViewById<View>(R.id.ll_like_btn)?.hide()

                }
                else -> {
                    // In the other styles the edit controls are hidden and the title shown, so the
                    // user cannot re-enter edit mode on an empty list.
                    adapter.setEmptyView(R.layout.my_empty_layout)
                    editMode = false
                    binding.ivRight.hide()
                    binding.tvDelete.hide()
                    binding.tvRight.hide()
                    binding.tvTitle.show()

                }
            }
            when {

                AgreementState.isLikeBarStyle() -> {
                    findViewById<View>(R.id.ll_like_btn).hide()
                }

                AgreementState.isCompleteButtonStyle() -> {
                    binding.llPlay.hide()
                    findViewById<View>(com.cssq.base.R.id.tv_number)?.hide()
                    findViewById<View>(R.id.tv_complete)?.hide()
                }

                AgreementState.isEditingBarStyle() -> {
                    binding.llPlay.hide()
                    fv(R.id.tv_count)?.hide()
                    fv(R.id.ll_editing)?.hide()
                }
            }
        }
    }

    /**
     * Enables or disables tvDelete depending on whether any item is selected. The complete-button
     * style shows the state through alpha, 1 versus 0.5. Other styles recolour the shape
     * background and skip the recolour when shapeBuilder is null. The editing-bar style also
     * mirrors the state on iv_delete_icon's selected flag.
     */
    private fun updateDeleteButton() {
        val hasSelected = adapter.data.any { it.isSelect }

        if (hasSelected) {
            mDataBinding.tvDelete.run {
                when {
                    AgreementState.isCompleteButtonStyle() -> alpha = 1f
                    else -> shapeBuilder?.setSolidColor("#FE2E54".toColor())?.applyTo(this)
                }
                // Disabling tvDelete when nothing is selected stops a direct tap from running
                // deleteSelected with an empty selection.
                isEnabled = true
            }
            if (AgreementState.isEditingBarStyle()) {
                fv(R.id.iv_delete_icon)?.isSelected = true

            }
        } else {
            mDataBinding.tvDelete.run {
                when {
                    AgreementState.isCompleteButtonStyle() -> alpha = 0.5f
                    else -> shapeBuilder?.setSolidColor("#4DFE2E54".toColor())?.applyTo(this)
                }
                isEnabled = false
            }
            if (AgreementState.isEditingBarStyle()) {
                fv(R.id.iv_delete_icon)?.isSelected = false

            }
        }
    }

}
