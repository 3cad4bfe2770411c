/*
 * Shows the songs stored by MusicCollectionRepository as a list that can be played from any row or
 * switched into an edit mode for selecting and deleting rows. Data is reloaded off the main thread
 * on every onResume. The editMode and allSelected fields, together with each row's isEditMode and
 * isSelect flags, decide which controls are visible and what a row tap does. Layout details and
 * button wiring depend on AgreementState flags tested in if/else chains, so only the first
 * matching branch runs. Deletion removes selected rows through SelectedMusicFilter, deletes them
 * from the repository and posts RefreshListEvent.
 */
package com.obsadex.play.ui.mine.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.obsadex.play.databinding.ActivityRecentlyPlayListBinding
import com.obsadex.play.event.RefreshListEvent
import com.obsadex.play.ui.dialog.DeleteMusicConfirmDialog
import com.obsadex.play.ui.play.activity.PlayMusicActivity
import com.obsadex.play.ui.play.adapter.CollectionPlayAdapter
import com.obsadex.play.ui.search.MySearchActivity
import com.allen.library.shape.getShapeBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cssq.base.base.AdBaseActivity
import com.cssq.base.base.BaseViewModel
import com.gyf.immersionbar.ImmersionBar
import com.whcy.musicfree.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import snow.player.audio.MusicItem
import snow.player.lifecycle.PlayerViewModel
import snow.player.playlist.Playlist

import unnamed.AgreementDialogs
import unnamed.AgreementState
import unnamed.EventBusHolder
import unnamed.MusicCollectionRepository
import unnamed.divider
import unnamed.dpToPx
import unnamed.hide
import unnamed.setClickDelay
import unnamed.PlayerBinder
import unnamed.show
import unnamed.toColor

class CollectionPlayListActivity : AdBaseActivity<BaseViewModel<*>, ActivityRecentlyPlayListBinding>() {

    /**
     * One adapter instance for the screen. Its data list is what selection, the song counts,
     * deletion and the playback order all read from.
     */
    private val adapter = CollectionPlayAdapter()

    private lateinit var playerViewModel: PlayerViewModel
    /**
     * True while rows show selection controls. loadHistoryData copies it onto freshly loaded rows,
     * and onItemClick uses it to choose between toggling a row and playing.
     */
    private var editMode = false
    /**
     * Whether the select-all control is in its cancel state. toggleSelectAll flips it, onItemClick
     * recomputes it from adapter.isAllSelected(), and every path that leaves edit mode resets it
     * to false.
     */
    private var allSelected = false
    private var loaded = true
    override fun getLayoutId(): Int {
        return R.layout.activity_recently_play_list
    }

    override fun initDataObserver() {
    }

    override fun initView() {
        // The lateinit view model must be assigned here before playMusic can run, because reading
        // it earlier throws. It is scoped to this activity and bound through PlayerBinder.
        playerViewModel = ViewModelProvider(this).get(PlayerViewModel::class.java)
        PlayerBinder.bind(requireContext(), playerViewModel)
        
        // 设置状态栏
        if (AgreementState.isPreviewBuild()) {
            // Preview builds get light status bar text and a black navigation bar. Other builds
            // only attach the status bar view.
            ImmersionBar.with(this, false)
                .statusBarDarkFont(false)
                .navigationBarColorInt(Color.BLACK)
                .statusBarView(R.id.vStatusBar)
                .init()
        } else {
            ImmersionBar.with(this).statusBarView(R.id.vStatusBar).init()
        }
        // The title chosen here is overwritten below for beta users, so beta users end up with a
        // third text.
        mDataBinding.tvTitle.text = if (AgreementState.isTestChannel() || 
                                  AgreementState.isPreviewBuild() ||
                                  AgreementState.isNightModeForced()) "我的喜欢" else "我的收藏"
        initClickListeners()
        mDataBinding.recyclerView.adapter = adapter
        if (AgreementState.isBetaUser()) {
            mDataBinding.tvTitle.text = "我的喜爱"
            // The decoration is added only while the RecyclerView has none, so repeated calls
            // never stack dividers.
            if (mDataBinding.recyclerView.itemDecorationCount <= 0) {
                mDataBinding.recyclerView.addItemDecoration(
                    HorizontalDividerItemDecoration.Builder(this)
                        .j("#E5E8ED".toColor())
                        .m(dpToPx(1))
                        .l()
                        .p()
                )
            }
        } else if (AgreementState.isPreviewBuild()) {
            mDataBinding.recyclerView.divider {
                setDivider(10, true)
            }
        } else if (AgreementState.isAdsAllowed()) {
            mDataBinding.recyclerView.divider {
                setDivider(16, true)
            }
        } else if (AgreementState.isNightModeForced()) {
            // Night mode uses the same guarded builder path with different arguments.
            if (mDataBinding.recyclerView.itemDecorationCount <= 0) {
                mDataBinding.recyclerView.addItemDecoration(
                    HorizontalDividerItemDecoration.Builder(requireContext())
                        .j(0)
                        .m(dpToPx(24))
                        .l()
                        .p()
                )
            }
        }
        // The handler is routed to onItemClick, which toggles selection in edit mode and starts
        // playback otherwise.
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading happens on every return to the screen, so songs collected or removed on other
        // screens show up. initView loads nothing, so the first fill also comes from here.
        loadHistoryData()
    }

    /**
     * 初始化所有点击事件
     */
    private fun initClickListeners() {
        // Inside apply, `this` is the binding, which is why onEditClick and onBackClick receive
        // it. Code that needs the activity must write this@CollectionPlayListActivity.
        mDataBinding.apply {
            // 播放按钮点击
            llPlay.setOnClickListener { view -> onPlayClick(view) }
            
            // 删除按钮点击
            tvDelete.setOnClickListener { view -> onDeleteClick(view) }
            
            // 全选/取消全选按钮点击
            tvRight.setOnClickListener { view -> onSelectAllClick(view) }
            
            // 搜索按钮点击
            btnSearch.setOnClickListener { view -> onSearchClick(view) }
            
            // 编辑按钮点击
            ivRight.setOnClickListener { view -> onEditClick(this, view) }
            
            // 返回按钮点击
            ivBack.setOnClickListener { view -> onBackClick(this, view) }

            // Build-specific buttons are wired after the shared ones, and only one branch of this
            // chain runs.
            if (AgreementState.isBetaUser()) {
                // 删除按钮点击
                findViewById<View>(R.id.tv_like_del).setClickDelay {
                    // After confirmation, tvDelete.performClick sends deletion through the same
                    // onDeleteClick → deleteItem path as the main delete button.
                    AgreementDialogs.showDeleteHistoryDialog(this@CollectionPlayListActivity) {
                        tvDelete.performClick()
                    }
                }

                // The finish button reuses ivBack's handler, so leaving edit mode follows
                // onBackClick's rules.
                findViewById<View>(R.id.tv_like_finish).setClickDelay {
                    ivBack.performClick()
                }
            } else if (AgreementState.isTestChannel()) {
                // The test channel's complete button leaves edit mode in place. It clears every
                // row's edit and selection flags, swaps the select-all control back to the edit
                // icon, shows the search bar again and hides itself.
                findViewById<View?>(R.id.tv_complete)?.setClickDelay {
                    it.hide()
                    editMode = false
                    adapter.data.forEach {
                        it.isEditMode = false
                        it.isSelect = false
                    }
                    adapter.notifyDataSetChanged()
                    tvRight.visibility = View.GONE
                    ivRight.visibility = View.VISIBLE
                    shapeLinearLayout.show()
                    allSelected = false
                    tvDelete.visibility = View.GONE
                    // The test channel shows select-all through the selected state rather than
                    // through text, so resetting isSelected is what clears it.
                    tvRight.isSelected = false
            }}else if (AgreementState.isPreviewBuild()) {
                // This reuses toggleSelectAll, so the preview panel and tvRight share one
                // allSelected state.
                fv(R.id.btn_select_all).setClickDelay {
                    toggleSelectAll()
                }
                
                fv(R.id.btn_delete).setClickDelay {
                    // The confirm dialog opens only when at least one row is selected; otherwise
                    // the tap does nothing.
                    val hasItemSelected = adapter.data.any { it.isSelect }
                    if (hasItemSelected) {
                        DeleteMusicConfirmDialog().apply {
                            onConfirm = { deleteItem() }
                        }.showDialog(supportFragmentManager)
                    }
                }
                
                // This mirrors the test-channel exit, but it hides the ll_editing panel and resets
                // the panel's own select-all label.
                fv(R.id.btn_finish).setClickDelay {
                    fv(R.id.ll_editing).hide()
                    editMode = false
                    adapter.data.forEach {
                        it.isEditMode = false
                        it.isSelect = false
                    }
                    adapter.notifyDataSetChanged()
                    allSelected = false
                    (fv(R.id.tv_select_all) as TextView).text = "全选"
                }
            }else if (AgreementState.isNightModeForced()) {
                // 使用tv_like_finish和tv_like_del
                val tvLikeFinish = root.findViewById<View?>(R.id.tv_like_finish)
                tvLikeFinish?.setClickDelay {
                    // In night mode one button toggles edit mode both ways and its label flips to
                    // match. Leaving edit mode clears selections. Entering it keeps every isSelect
                    // as it is, then refreshDeleteButton sets the delete state from them.
                    if (editMode) {
                        // 完成编辑
                        editMode = false
                        allSelected = false
                        adapter.data.forEach {
                            it.isEditMode = false
                            it.isSelect = false
                        }
                        adapter.notifyDataSetChanged()
                        mDataBinding.root.findViewById<TextView?>(R.id.tv_like_finish)?.text = "编辑"
                        // 隐藏ll_like_btn按钮
                        mDataBinding.root.findViewById<View?>(R.id.ll_like_btn)?.hide()
                    } else {
                        // 开始编辑
                        editMode = true
                        adapter.data.forEach {
                            it.isEditMode = true
                        }
                        adapter.notifyDataSetChanged()
                        mDataBinding.root.findViewById<TextView?>(R.id.tv_like_finish)?.text = "完成"
                        // 显示ll_like_btn按钮
                        mDataBinding.root.findViewById<View?>(R.id.ll_like_btn)?.show()
                        refreshDeleteButton()
                    }
                }

                root.findViewById<View?>(R.id.tv_like_del)?.setClickDelay {
                    // Same guard as the preview delete. Confirmation goes through
                    // tvDelete.performClick, so the actual removal happens in deleteItem.
                    val hasItemSelected = adapter.data.any { it.isSelect }
                    if (hasItemSelected) {
                    AgreementDialogs.showDeleteHistoryDialog(this@CollectionPlayListActivity,"是否从列表移除这些歌曲") {
                        tvDelete.performClick()
                    }
                }
            }}
        }
    }

    //删除
    private fun onDeleteClick(view: View) {
        // With nothing selected, deleteItem removes no rows and only reruns the delete-button and
        // empty-list checks.
        deleteItem()
    }

    //全选
    private fun onSelectAllClick(view: View) {
        toggleSelectAll()
    }

    /**
     * 处理搜索按钮点击
     */
    private fun onSearchClick(view: View) {
        MySearchActivity.startActivity(this, 0)

    }

    /**
     * 处理编辑按钮点击
     */
    private fun onEditClick(binding: ActivityRecentlyPlayListBinding, view: View) {
        // Entering edit mode hides the search bar, title and play button, swaps the edit icon for
        // the select-all control, shows delete, and marks every row as editable. The build
        // branches below then re-show some of these views for their own layouts.
        binding.shapeLinearLayout.hide()
        binding.tvRight.visibility = View.VISIBLE
        binding.ivRight.visibility = View.GONE
        binding.tvTitle.visibility = View.GONE
        adapter.data.forEach {
            it.isEditMode = true
        }
        adapter.notifyDataSetChanged()
        binding.tvDelete.visibility = View.VISIBLE
        binding.llPlay.visibility = View.GONE
        editMode = true

        if (AgreementState.isBetaUser()) {
            findViewById<View>(R.id.ll_like_btn).show()
            binding.tvTitle.visibility = View.VISIBLE
        } else if (AgreementState.isTestChannel()) {
            findViewById<View?>(R.id.tv_complete)?.show()
            binding.tvTitle.visibility = View.VISIBLE
            binding.llPlay.visibility = View.VISIBLE
        } else if (AgreementState.isPreviewBuild()) {
            binding.ivRight.show()
            binding.tvTitle.show()
            binding.llPlay.show()
            fv(R.id.ll_editing).show()
        }
        // With no row selected yet, this leaves the delete control disabled.
        refreshDeleteButton()
    }

    /**
     * 处理返回按钮点击
     */
    private fun onBackClick(binding: ActivityRecentlyPlayListBinding, view: View) {
        // In night mode, back acts as "finish editing" while editing and closes the screen
        // otherwise.
        if (AgreementState.isNightModeForced()) {
            // 编辑状态下返回按钮作为完成编辑功能
            if (editMode) {
                // 完成编辑
                editMode = false
                allSelected = false
                adapter.data.forEach {
                    it.isEditMode = false
                    it.isSelect = false
                }
                adapter.notifyDataSetChanged()
                mDataBinding.root.findViewById<TextView?>(R.id.tv_like_finish)?.text = "编辑"
                // 隐藏ll_like_btn按钮
                mDataBinding.root.findViewById<View?>(R.id.ll_like_btn)?.hide()
            } else {
                // 正常返回
                finish()
            }
        } else {
            // The test channel closes even mid-edit, because its tv_complete button is the way out
            // of edit mode.
            if (!editMode || AgreementState.isTestChannel()) {
                finish()
                return
            }
            // This restores the browse layout: rows unflagged, select-all label reset, delete
            // hidden, play, title and search bar shown.
            editMode = false
            adapter.data.forEach {
                it.isEditMode = false
                it.isSelect = false
            }
            adapter.notifyDataSetChanged()
            binding.tvRight.visibility = View.GONE
            binding.ivRight.visibility = View.VISIBLE
            allSelected = false
            binding.tvRight.text = "全选"
            binding.tvDelete.visibility = View.GONE
            binding.llPlay.visibility = View.VISIBLE
            binding.tvTitle.visibility = View.VISIBLE
            binding.shapeLinearLayout.show()
            
            // Beta hides the search bar again after the generic show above. Preview also closes
            // its editing panel.
            if (AgreementState.isBetaUser()) {
                findViewById<View>(R.id.ll_like_btn).hide()
                binding.shapeLinearLayout.hide()
            } else if (AgreementState.isPreviewBuild()) {
                fv(R.id.ll_editing).hide()
                (fv(R.id.tv_select_all) as TextView).text = "全选"
            }
        }
    }

    /**
     * 处理播放按钮点击
     */
    private fun onPlayClick(view: View) {
        playMusic()
    }

    /**
     * 处理列表项点击
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // In edit mode a tap toggles one row and allSelected is recomputed from the adapter.
        // Example: with 3 rows and 2 selected, tapping the third makes all selected, so
        // allSelected becomes true and the label switches to cancel. Tapping any row again
        // switches it back.
        if (editMode) {
            // 编辑模式下的点击逻辑
            val model = this.adapter.data[position]
            model.isSelect = !model.isSelect
            if (this.adapter.isAllSelected()) {
                allSelected = true
                if (AgreementState.isTestChannel()) {
                    mDataBinding.tvRight.isSelected = true
                } else if (AgreementState.isPreviewBuild()) {
                    (fv(R.id.tv_select_all) as TextView).text = "取消全选"
                } else {
                    mDataBinding.tvRight.text = "取消全选"
                }
            } else {
                allSelected = false
                if (AgreementState.isTestChannel()) {
                    mDataBinding.tvRight.isSelected = false
                } else if (AgreementState.isPreviewBuild()) {
                    (fv(R.id.tv_select_all) as TextView).text = "全选"
                } else {
                    mDataBinding.tvRight.text = "全选"
                }
            }
            // Only the tapped row is redrawn; the label and delete state are updated separately.
            this.adapter.notifyItemChanged(position)
            refreshDeleteButton()
        } else {
            // Outside edit mode, the whole list is queued and playback starts at the tapped row.
            playMusic(position)
        }
    }

    /**
     * 加载收藏列表数据
     */
    private fun loadHistoryData() {
        // The repository is read off the main thread; a null result is treated like an empty list,
        // and all view changes are made back on Main while the screen lives. Fresh rows take the
        // screen's edit mode.
        lifecycleScope.launch(Dispatchers.IO) {
            val data = MusicCollectionRepository.loadAll() ?: mutableListOf()
            data.forEach { it.isEditMode = editMode }
            withContext(Dispatchers.Main) {
                // Rows are replaced only when the result has songs. The else branch handles the
                // empty case per build.
                if (data.isNotEmpty()) {
                    adapter.setList(data)
                    if (!editMode && !AgreementState.isNightModeForced()) {
                        // Controls that an earlier empty load hid come back with the songs.
                        mDataBinding.llPlay.show()
                        mDataBinding.ivRight.show()
                        mDataBinding.shapeLinearLayout.show()
                    }
                    if (AgreementState.isBetaUser()) {
                        // The count text comes from the loaded size. With 5 rows, beta shows 共5首歌
                        // and night mode shows 我的喜欢（5）.
                        mDataBinding.root.findViewById<TextView>(R.id.tv_count).text = "共${data.size}首歌"
                    } else if (AgreementState.isTestChannel()) {
                        mDataBinding.root.findViewById<TextView?>(com.cssq.base.R.id.tv_number)?.text = "（共${data.size}首）"
                    } else if (AgreementState.isPreviewBuild()) {
                        (fv(R.id.tv_count) as TextView).text = "共${data.size}首音乐"
                    } else if (AgreementState.isNightModeForced()) {
                        // 有数据时确保空View被清除
                        adapter.removeEmptyView()
                        mDataBinding.root.findViewById<TextView?>(R.id.tv_count)?.text = "我的喜欢（${data.size}）"
                        // 显示编辑按钮
                        mDataBinding.root.findViewById<View?>(R.id.tv_like_finish)?.show()
                        mDataBinding.llPlay.show()
                    }
                } else {
                    if (AgreementState.isNightModeForced()) {
                        // Rows from an earlier load go, so the empty page shows.
                        adapter.setList(data)
                        // 显示自定义空页面
                        val emptyView = android.view.LayoutInflater.from(requireContext()).inflate(R.layout.common_empty_layout, null)
                        emptyView.findViewById<TextView?>(R.id.tv_empty_text)?.text = "暂无内容，去听音乐吧！"
                        adapter.setEmptyView(emptyView)
                        // 更新标题文字
                        mDataBinding.root.findViewById<TextView?>(R.id.tv_count)?.text = "我的喜欢（0）"
                        // 隐藏编辑按钮
                        mDataBinding.root.findViewById<View?>(R.id.tv_like_finish)?.hide()
                        mDataBinding.llPlay.hide()
                    } else {
                        // Rows are cleared in place and redrawn before the empty layout is set, so
                        // old rows don't remain beside it.
                        adapter.data.clear()
                        adapter.notifyDataSetChanged()
                        adapter.setEmptyView(R.layout.my_empty_layout)
                        mDataBinding.llPlay.visibility = View.GONE
                        mDataBinding.ivRight.visibility = View.GONE
                        mDataBinding.shapeLinearLayout.hide()
                    }
                    
                    // Build-specific count and edit panels are hidden so no stale number or edit
                    // controls stay on the empty page.
                    if (AgreementState.isBetaUser()) {
                        findViewById<View>(R.id.ll_like_btn).hide()
                    } else if (AgreementState.isTestChannel()) {
                        findViewById<View?>(com.cssq.base.R.id.tv_number)?.hide()
                    } else if (AgreementState.isPreviewBuild()) {
                        fv(R.id.tv_count).hide()
                        fv(R.id.ll_editing).hide()
                    }
                }
            }
        }
    }

    /**
     * 播放指定位置的音乐
     */
    private fun playMusic(position: Int = 0) {
        // Every adapter row goes into the playlist in list order, so position indexes the same
        // order the user sees. The default 0 is used by the play button to start from the first
        // row.
        val playlist = Playlist.d()
        for (item in adapter.data) {
            val musicId = item.musicId
            val title = item.title
            val artist = item.artist
            val album = item.album
            val duration = item.duration
            val uri = item.uri
            val iconUri = item.iconUri
            // Each row's fields, including playCount, are copied into a MusicItem through its
            // builder chain.
            val musicItem =
                MusicItem.c().i(musicId).k(title).d(artist).c(album).f(duration).a()
                    .j(item.playCount).l(uri).h(iconUri).b()
            playlist.a(musicItem)
        }
        // The built playlist and the position are handed to the player view model, then the player
        // screen is opened.
        playerViewModel.t0(playlist.c(), position, true)
        startActivity(Intent(requireContext(), PlayMusicActivity::class.java))
    }

    /**
     * 删除选中的项目
     */
    private fun deleteItem() {
        // For each selected row, SelectedMusicFilter launches a repository delete on IO and
        // returns true, so removeIf drops that row. Example: with 4 rows and 2 selected, two
        // deletes are launched, 2 rows remain, and the count shows 2. The notify, event, toast and
        // count update run only if something was removed.
        if (adapter.data.removeIf(SelectedMusicFilter)) {
            adapter.notifyDataSetChanged()
            // The event lets other screens on the event bus reload their lists after the
            // collection changes.
            EventBusHolder.getDefault().post(RefreshListEvent())
            showToast("删除成功")
            // 更新数量显示
            if (AgreementState.isBetaUser()) {
                mDataBinding.root.findViewById<TextView>(R.id.tv_count).text = "共${adapter.data.size}首歌"
            } else if (AgreementState.isTestChannel()) {
                mDataBinding.root.findViewById<TextView?>(com.cssq.base.R.id.tv_number)?.text = "（共${adapter.data.size}首）"
            } else if (AgreementState.isPreviewBuild()) {
                (fv(R.id.tv_count) as TextView).text = "共${adapter.data.size}首音乐"
            } else if (AgreementState.isNightModeForced()) {
                mDataBinding.root.findViewById<TextView?>(R.id.tv_count)?.text = "我的喜欢（${adapter.data.size}）"
            }
        }
        // This runs whether or not anything was removed, so the delete control always matches the
        // remaining selection.
        refreshDeleteButton()
        // 检查列表是否为空
        val binding = mDataBinding
        // An emptied list forces an exit from edit mode and shows the build's empty page.
        if (adapter.data.isEmpty()) {
            if (AgreementState.isNightModeForced()) {
                // 显示自定义空页面
                val emptyView = android.view.LayoutInflater.from(requireContext()).inflate(R.layout.common_empty_layout, null)
                emptyView.findViewById<TextView?>(R.id.tv_empty_text)?.text = "暂无内容，去听音乐吧！"
                adapter.setEmptyView(emptyView)
                // 隐藏编辑按钮
                mDataBinding.root.findViewById<View?>(R.id.tv_like_finish)?.hide()
                mDataBinding.llPlay.hide()
                editMode = false
                allSelected = false
                // 恢复编辑按钮文字
                mDataBinding.root.findViewById<TextView?>(R.id.tv_like_finish)?.text = "编辑"
                // 隐藏ll_like_btn按钮
                mDataBinding.root.findViewById<View?>(R.id.ll_like_btn)?.hide()
            } else {
            // Outside night mode, the edit icon, delete and select-all controls are hidden, and
            // only the title stays.
            adapter.setEmptyView(R.layout.my_empty_layout)
            editMode = false
            binding.ivRight.hide()
            binding.tvDelete.hide()
            binding.tvRight.hide()
            binding.tvTitle.show()
            }
            
            if (AgreementState.isBetaUser()) {
                findViewById<View>(R.id.ll_like_btn).hide()
            } else if (AgreementState.isTestChannel()) {
                binding.llPlay.hide()
                findViewById<View?>(com.cssq.base.R.id.tv_number)?.hide()
                findViewById<View?>(R.id.tv_complete)?.hide()
            } else if (AgreementState.isPreviewBuild()) {
                binding.llPlay.hide()
                fv(R.id.tv_count).hide()
                fv(R.id.ll_editing).hide()
            }
        }
    }

    /**
     * 切换全选状态
     */
    private fun toggleSelectAll() {
        val binding = mDataBinding
        
        // Every row is marked at once and the whole list is redrawn. The second branch reverses
        // this.
        if (!allSelected) {
            adapter.data.forEach {
                it.isSelect = true
            }
            adapter.notifyDataSetChanged()
            allSelected = true

            // The test channel reflects the state through isSelected; preview uses its panel
            // label, and the rest use tvRight's text.
            if (AgreementState.isTestChannel()) {
                binding.tvRight.isSelected = true
            } else if (AgreementState.isPreviewBuild()) {
                // 更新全选文字
                (fv(R.id.tv_select_all) as TextView).text = "取消全选"
            } else {
                binding.tvRight.text = "取消全选"
            }
        } else {
            adapter.data.forEach {
                it.isSelect = false
            }
            adapter.notifyDataSetChanged()
            allSelected = false

            if (AgreementState.isTestChannel()) {
                binding.tvRight.isSelected = false
            } else if (AgreementState.isPreviewBuild()) {
                // 更新全选文字
                (fv(R.id.tv_select_all) as TextView).text = "全选"
            } else {
                binding.tvRight.text = "全选"
            }
        }
        refreshDeleteButton()
    }

    /**
     * 刷新删除按钮状态
     */
    private fun refreshDeleteButton() {
        // The delete control is enabled only while at least one row is selected. The test channel
        // signals the state through view alpha (1.0 or 0.5); other builds recolor the shape
        // background.
        val hasItemSelected = adapter.data.any { it.isSelect }
        if (hasItemSelected) {
            mDataBinding.tvDelete.let { v ->
                if (AgreementState.isTestChannel()) {
                    v.alpha = 1.0f
                } else {
                    // If getShapeBuilder returns null, the color stays as it was, but isEnabled is
                    // still set below.
                    v.getShapeBuilder()?.C("#FE2E54".toColor())?.e(v)
                }
                
                v.isEnabled = true
            }
            
            // 更新删除图标状态
            if (AgreementState.isPreviewBuild()) {
                fv(R.id.iv_delete_icon).isSelected = true
            }
        } else {
            mDataBinding.tvDelete.let { v ->
                if (AgreementState.isTestChannel()) {
                    v.alpha = 0.5f
                } else {
                    v.getShapeBuilder()?.C("#4DFE2E54".toColor())?.e(v)
                }
                
                v.isEnabled = false
            }
            
            // 更新删除图标状态
            if (AgreementState.isPreviewBuild()) {
                fv(R.id.iv_delete_icon).isSelected = false
            }
        }
    }
}
