/*
 * Shows the user's playlists in a list and reloads them from SheetRepository each time the
 * fragment resumes and after a playlist is created. initView sets up the status bar, binds the
 * player ViewModel, mounts the bottom player bar and attaches the adapter, then calls
 * setupListeners, which needs that adapter. The bottom bar container follows the observed current
 * item. An empty result shows the empty view in place of the list and loads a feed ad.
 */
package com.obsadex.play.ui.mymusic

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsadex.play.databinding.FragmentMyPlayListBinding
import com.obsadex.play.ui.mymusic.adapter.MyPlayListAdapter
import com.obsadex.play.ui.play.fragment.BottomBarFragment
import com.obsadex.play.ui.sheet.SheetActivity
import com.cssq.base.base.AdBaseLazyFragment
import com.cssq.base.base.BaseViewModel
import com.didichuxing.doraemonkit.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.whcy.musicfree.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import snow.player.lifecycle.PlayerViewModel
import unnamed.AgreementDialogs
import unnamed.DimenUtils
import unnamed.FrameVisibility
import unnamed.PlayerBinder
import unnamed.SheetRepository
import unnamed.click

/**
 * 我的歌单列表
 */
class MyPlayListFragment : AdBaseLazyFragment<BaseViewModel<*>, FragmentMyPlayListBinding>() {
    // 播放器 ViewModel
    private val playerViewModel by lazy { ViewModelProvider(this).get(PlayerViewModel::class.java) }

    // RecyclerView 适配器（歌单列表）
    private lateinit var mAdapter: MyPlayListAdapter

    /**
     * Takes no arguments, so it only returns a fresh instance.
     */
    companion object {
        fun newInstance(): MyPlayListFragment {
            return MyPlayListFragment()
        }
    }


    /** 初始化沉浸式状态栏、底部播放条与歌单列表 */
    override fun initView() {
        // 沉浸式状态栏
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .titleBar(com.cssq.base.R.id.tv_title)
            .init()

        // 绑定播放器 ViewModel
        PlayerBinder.bind(requireContext(), playerViewModel)

        // 挂载底部播放条
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, BottomBarFragment())
            .commit()

        // 配置 RecyclerView
        val recyclerView = mDataBinding.recyclerView
        // A linear layout manager with no orientation given, which gives a vertical list.
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(requireContext())
                .j(0)
                .m(DimenUtils.dp(15))
                .l()
                .p()
        )

        // 初始化 Adapter
        mAdapter = MyPlayListAdapter()
        // mAdapter must be assigned before setupListeners runs, because setupListeners registers
        // the item click on it and the lateinit field would throw if read first.
        recyclerView.adapter = mAdapter

        // 注册各种点击监听
        setupListeners()
    }

    /** 监听当前播放的歌曲，决定底部播放条是否显示 */
    override fun initDataObserver() {
        // The fragment is the lifecycle owner here. A null item hides the player bar container and
        // any non-null item shows it.
        playerViewModel.S().observe(this) { item ->
            // 没有播放歌曲时隐藏底部播放条
            if (item == null) FrameVisibility.gone(mDataBinding.fragmentContainer)
            else FrameVisibility.visible(mDataBinding.fragmentContainer)
        }
    }

    override fun lazyLoadData() {
        // 空实现
    }

    override fun getLayoutId(): Int = R.layout.fragment_my_play_list

    /**
     * The list reloads on every resume, so it picks up changes made on other screens, such as
     * SheetActivity.
     */
    override fun onResume() {
        super.onResume()
        loadSheetData()
    }

    /**
     * 注册点击监听
     */
    fun setupListeners() {
        val binding = mDataBinding

        // “新建歌单”按钮：弹出创建歌单对话框
        binding.tvAddSheet.click {
            // The dialog passes the entered name and a callback. The callback runs only when
            // creation succeeds, so the dialog stays open on a duplicate name or when the limit is
            // reached.
            AgreementDialogs.showCreateSheet(requireActivity()) { string, callback ->
                createSheet(string) { callback() }
            }
        }

        // 新建歌单入口，转交给“新建歌单”按钮处理
        binding.llAddSheet.click {
            // Forwards to the button so both entry points run the same handler.
            binding.tvAddSheet.performClick()
        }

        // 点击歌单项进入歌单详情页
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.data[position]
            val sheet = item.sheet
            // Only rows with itemType 0 and a non-null sheet open the detail page. Taps on other
            // rows do nothing.
            if (item.itemType == 0 && sheet != null) {
                SheetActivity.SheetLauncher.start(requireActivity(), sheet)
            }
        }
    }

    /**
     * 创建歌单，结果码 -2 表示名称已存在，-1 表示数量已达上限
     */
    private fun createSheet(name: String, close: () -> Unit) {
        // The coroutine belongs to the fragment's lifecycle and is cancelled with it.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                SheetRepository.createSheet(name) {
                    // Any code other than -2 or -1, for example 0, counts as success.
                    when (it) {
                        -2 -> ToastUtils.showShort("歌单名称已存在")
                        -1 -> ToastUtils.showShort("最多创建15个歌单")
                        else -> {
                            // loadSheetData starts its own coroutine and switches to Main before
                            // touching views.
                            loadSheetData()
                            close()
                        }
                    }
                }
            }
        }
    }

    /**
     * 从 Repository 中加载歌单数据设置到 Adapter
     */
    private fun loadSheetData() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // The sheets are read on the IO dispatcher so the read does not block the UI
                // thread.
                val sheetList = SheetRepository.getAllSheets()
                // Adapter and visibility changes must run on the main thread.
                withContext(Dispatchers.Main) {
                    if (sheetList.isNotEmpty()) {
                        mAdapter.setData(sheetList)
                        FrameVisibility.gone(mDataBinding.llEmpty)
                        FrameVisibility.visible(mDataBinding.llAddSheet)
                        FrameVisibility.visible(mDataBinding.recyclerView)
                    } else {
                        // The feed ad is loaded in this branch only, so it is requested again on
                        // every resume while the list stays empty.
                        FrameVisibility.visible(mDataBinding.llEmpty)
                        FrameVisibility.gone(mDataBinding.llAddSheet)
                        FrameVisibility.gone(mDataBinding.recyclerView)

                        // 加载信息流广告
                        adStartFeed(mDataBinding.flAd)
                    }
                }
            }
        }
    }
}
