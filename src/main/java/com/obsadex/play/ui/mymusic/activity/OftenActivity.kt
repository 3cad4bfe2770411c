/*
 * Shows a list of tracks held by OftenRepository and hands the whole list to the player view model
 * when a row or the play-all control is tapped. initView binds the player, sets up the title bar,
 * click handlers and RecyclerView, then calls loadOftenData. The result of queryAll is discarded,
 * so the rows come only from oftenLiveData, observed in initDataObserver, which switches between
 * the empty view and the list and refills the adapter. The adapter's data is the shared state:
 * playMusicAt reads it, so a tap plays whatever the latest emission put there.
 */
package com.obsadex.play.ui.mymusic.activity

import android.content.Intent
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsadex.play.base.BusinessBaseActivity
import com.obsadex.play.databinding.ActivityMyMusicListBinding
import com.obsadex.play.ui.mymusic.adapter.OftenAdapter
import com.obsadex.play.ui.play.activity.PlayMusicActivity
import com.obsadex.play.ui.play.fragment.BottomBarFragment
import com.cssq.base.base.BaseViewModel
import com.gyf.immersionbar.ImmersionBar
import com.whcy.musicfree.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import snow.player.audio.MusicItem
import snow.player.lifecycle.PlayerViewModel
import snow.player.playlist.Playlist
import unnamed.OftenRepository
import unnamed.click
import unnamed.divider
import unnamed.hide
import unnamed.hidesBottomBar
import unnamed.PlayerBinder
import unnamed.show
import unnamed.usesDividerList
import unnamed.usesImmersiveTitle
import unnamed.usesTopBackground

class OftenActivity: BusinessBaseActivity<BaseViewModel<*>, ActivityMyMusicListBinding>() {
    private val playerViewModel by lazy { ViewModelProvider(this).get(PlayerViewModel::class.java) }

    private val adapter: OftenAdapter = OftenAdapter()

    override fun enterLoadInterstitialAd(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_music_list
    }

    override fun initDataObserver() {
        // must_container_any is also where initView places BottomBarFragment, so a null emission
        // hides that fragment too.
        playerViewModel.S().observe(this) { item ->
            if (item == null) {
                mDataBinding.mustContainerAny.hide()
            } else {
                mDataBinding.mustContainerAny.show()
            }
        }
        OftenRepository.oftenLiveData.observe(this) { list ->
            lifecycleScope.launch {
                if (list.isEmpty()) {
                    mDataBinding.mustEmptyView.show()
                    mDataBinding.mustRecyclerView.hide()
                    // For an empty list, the top-background style only sets the empty text, the
                    // immersive-title style hides play-all, and any other style leaves play-all as
                    // it was.
                    if (usesTopBackground()) {
                        mDataBinding.mustEmptyView.setEmptyText("暂无数据")
                    } else if (usesImmersiveTitle()) {
                        mDataBinding.mustPlayAllAny.hide()
                    }
                } else {
                    if (usesImmersiveTitle()) {
                        mDataBinding.mustPlayAllAny.show()
                    }
                    mDataBinding.mustEmptyView.hide()
                    mDataBinding.mustRecyclerView.show()
                }
                // Runs for empty lists too, clearing stale rows so playMusicAt then returns early.
                adapter.setList(list)
            }
        }
    }

    override fun initView() {
        PlayerBinder.bind(requireContext(), playerViewModel)
        // Status-bar or bottom-bar setup is skipped entirely when either hidesBottomBar or
        // usesDividerList is true.
        if (!hidesBottomBar() && !usesDividerList()) {
            if (usesImmersiveTitle()) {
                ImmersionBar.with(this)
                    .titleBar(R.id.must_back_any)
                    .statusBarDarkFont(true)
                    .init()
            } else {
                //添加播放栏和底部栏
                supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.must_container_any,
                        BottomBarFragment()
                    )
                    .commitAllowingStateLoss()
            }
        }
        mDataBinding.mustTitleAny.text = "常听歌曲"
        if (usesTopBackground()) {
            // The safe call covers layouts without iv_top_bg, where findViewById returns null.
            mDataBinding.root.findViewById<ImageView>(R.id.iv_top_bg)
                ?.setImageResource(R.drawable.icon_often_bg)
        }
        mDataBinding.mustBackAny.click {
            finish()
        }
        mDataBinding.mustPlayAllAny.click {
            // Index 0 starts from the first row; with no rows nothing plays and no screen opens.
            playMusicAt(0)
        }
        //Recyclerview处理
        mDataBinding.mustRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        if (usesDividerList()) {
            mDataBinding.mustRecyclerView.divider {
                setDivider(16, true)
            }
        }
        mDataBinding.mustRecyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            playMusicAt(position)
        }
        //初始化数据
        loadOftenData()
    }

    private fun loadOftenData() {
        lifecycleScope.launch {
            // queryAll runs off the main thread; its return value is dropped.
            withContext(Dispatchers.IO) {
                OftenRepository.queryAll()
            }
        }
    }

    private fun playMusicAt(position: Int) {
        val playlistBuilder = Playlist.d()
        val dataList = adapter.data
        if (dataList.isEmpty()) {
            return
        }
        // Each row becomes one MusicItem in adapter order, so the tapped position lines up with
        // the same entry in the built playlist.
        for (item in dataList) {
            playlistBuilder.a(
                MusicItem.c()
                    .i(item.id)
                    .k(item.musicName)
                    .d(item.singer)
                    .c(item.desc)
                    .f(item.duration.toIntOrNull() ?: 0)
                    .a()
                    .j(item.playCount.toIntOrNull() ?: 0)
                    .l(item.url)
                    .h(item.iconUrl)
                    .b())
        }
        // Only reached with at least one row, so position is within the playlist;
        // PlayMusicActivity is opened right after.
        playerViewModel.t0(playlistBuilder.c(), position,true)
        startActivity(Intent(requireContext(),PlayMusicActivity::class.java))
    }
}
