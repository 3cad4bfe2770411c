/*
 * Shows the recently played list. initView binds the player view model, applies layout tweaks
 * chosen by AgreementState flags, sets up the list, and then loads history from
 * RingHistoryRepository on the IO dispatcher before updating the views on the main thread. An
 * observer on the player's current item shows or hides the bar container and reloads the list.
 * Tapping an item or play-all builds a playlist from every row in the adapter, starts it at the
 * chosen index and opens PlayMusicActivity.
 */
package com.obsadex.play.ui.mymusic.activity

import android.content.Intent
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsadex.play.base.BusinessBaseActivity
import com.obsadex.play.databinding.ActivityMyMusicListBinding
import com.obsadex.play.ui.mymusic.adapter.RecentlyAdapter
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
import unnamed.AgreementState
import unnamed.PlayerBinder
import unnamed.RingHistoryRepository
import unnamed.hide
import unnamed.onClick
import unnamed.show

class RecentlyActivity : BusinessBaseActivity<BaseViewModel<*>, ActivityMyMusicListBinding>() {
    /**
     * Lazy creation means the view model is first built inside initView, once the activity can act
     * as its ViewModelStoreOwner.
     */
    private val playerViewModel: PlayerViewModel by lazy { ViewModelProvider(this).get(PlayerViewModel::class.java) }
    private val recentlyAdapter = RecentlyAdapter()

    override fun getLayoutId(): Int {
        return R.layout.activity_my_music_list
    }

    override fun initView() {
        PlayerBinder.bind(requireContext(), playerViewModel)

        // Only one branch runs. The immersive title style colours the status bar and pads the
        // title, and the other styles place BottomBarFragment in the container.
        // commitAllowingStateLoss lets the replace go through even if the instance state has
        // already been saved.
        if (!AgreementState.isPlayerBarHidden()) {
            if (AgreementState.isImmersiveTitleStyle()) {
                ImmersionBar.with(this)
                    .titleBar(R.id.must_back_any)
                    .statusBarDarkFont(true).init()
            } else {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.must_container_any, BottomBarFragment())
                    .commitAllowingStateLoss()
            }
        }

        mDataBinding.mustTitleAny.text = "最近播放"
        if (AgreementState.isTopBackgroundStyle()) {
            val ivTopBg = mDataBinding.root.findViewById<ImageView>(R.id.iv_top_bg)
            ivTopBg?.setImageResource(R.drawable.icon_recently_bg)
        }

        mDataBinding.mustBackAny.onClick {
            finish()
        }
        // Play-all starts the same playlist as a row tap, but always at index 0.
        mDataBinding.mustPlayAllAny.onClick {
            playFromPosition(0)
        }

        mDataBinding.mustRecyclerView.layoutManager =
            LinearLayoutManager(requireContext())
        mDataBinding.mustRecyclerView.adapter = recentlyAdapter
        recentlyAdapter.setOnItemClickListener { _, _, position ->
            playFromPosition(position)
        }
        loadRecentlyData()
    }

    private var lastClickTime: Long = 0

    private fun loadRecentlyData() {
        if (System.currentTimeMillis() - lastClickTime < 1_000) {
            return
        }
        lifecycleScope.launch {
            // The repository read runs off the main thread, and the nested Main context is needed
            // because every view change below must happen on the UI thread.
            withContext(Dispatchers.IO) {
                val list = RingHistoryRepository.getAll()
                withContext(Dispatchers.Main) {
                    // A null list and an empty list both take the empty branch, and the adapter
                    // still receives that list in either case.
                    val isEmpty = list.isNullOrEmpty()
                    if (!isEmpty) {
                        if (AgreementState.isImmersiveTitleStyle()) {
                            mDataBinding.mustPlayAllAny.show()
                        }
                        mDataBinding.mustEmptyView.hide()
                        mDataBinding.mustRecyclerView.show()
                    } else {
                        // The empty-state styles are checked in order, so only the first true flag
                        // acts. For example, with both the empty-image and immersive flags set,
                        // the play-all button keeps its earlier visibility.
                        mDataBinding.mustEmptyView.show()
                        if (AgreementState.isEmptyImageStyle()) {
                            mDataBinding.mustEmptyView.setEmptyImage(R.drawable.image_empty_bg)
                            mDataBinding.mustEmptyView.setEmptyText("暂无数据")
                        } else if (AgreementState.isTopBackgroundStyle()) {
                            mDataBinding.mustEmptyView.setEmptyText("暂无数据")
                        } else if (AgreementState.isImmersiveTitleStyle()) {
                            mDataBinding.mustPlayAllAny.hide()
                        }
                        mDataBinding.mustRecyclerView.hide()
                    }
                    recentlyAdapter.setList(list)
                }
            }
        }
    }

    override fun initDataObserver() {
        // The observer hides the bar container while nothing is playing, and it reloads on every
        // change because playback can add to the history.
        playerViewModel.S().observe(this) { playItem ->
            if (playItem == null) {
                mDataBinding.mustContainerAny.hide()
            } else {
                mDataBinding.mustContainerAny.show()
            }
            //列表数据可能发生变化
            loadRecentlyData()
        }
    }

    private fun playFromPosition(position: Int) {
        val playlistBuilder = Playlist.Builder()
        val data = recentlyAdapter.data
        // With no rows there is nothing to play, and PlayMusicActivity is not opened.
        if (data.isEmpty()) return
        for (audioBean in data) {
            val musicItem = MusicItem.Builder()
                .i(audioBean.id)
                .k(audioBean.musicName)
                .d(audioBean.singer)
                .c(audioBean.desc)
                .f(audioBean.duration.toIntOrNull() ?: 0)
                .a()
            playlistBuilder.a(
                musicItem.j(audioBean.playCount.toIntOrNull() ?: 0)
                    .l(audioBean.url)
                    .h(audioBean.iconUrl)
                    .b()
            )
        }
        // The whole list is queued, and position picks the first track to play. Tapping row 2
        // starts the third song, and the rest of the list stays queued around it.
        playerViewModel.t0(playlistBuilder.c(), position, true)
        startActivity(Intent(requireContext(), PlayMusicActivity::class.java))
    }

    override fun enterLoadInterstitialAd(): Boolean {
        return true
    }
}
