/*
 * Shows six fixed playlist categories as tappable rows, with each label's two-character category
 * name tinted green. One label array supplies both the on-screen text, where the "@" becomes a
 * space, and the extra sent to WQPlayListDetailActivity. This keeps each row, its listener and its
 * "index" extra in the same order. A fragment-scoped PlayerViewModel is bound in initVar and
 * observed in initDataObserver, and a feed ad is requested from the lazy-load hook.
 */
package com.obsadex.play.ui.playlists.fragment

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.ViewModelProvider
import com.obsadex.play.databinding.FragmentPlaylistsBinding
import com.obsadex.play.ui.play.fragment.BottomBarFragment
import com.obsadex.play.ui.playlists.activity.WQPlayListDetailActivity
import com.obsadex.play.ui.playlists.viewmodel.PlaylistsFragmentViewModel
import com.cssq.base.base.AdBaseLazyFragment
import com.gyf.immersionbar.ImmersionBar
import com.whcy.musicfree.R
import snow.player.lifecycle.PlayerViewModel
import unnamed.FrameVisibility
import unnamed.PlayerBinder

/**
 * 描述：歌单页面
 */
class PlaylistsFragment : AdBaseLazyFragment<PlaylistsFragmentViewModel,FragmentPlaylistsBinding>() {

    override fun getLayoutId() = R.layout.fragment_playlists

    /**
     * Scoped with ViewModelProvider(this), so it belongs to this fragment rather than the host
     * activity, and the lazy delegate creates it on first access.
     */
    private val playerViewModel: PlayerViewModel by lazy { ViewModelProvider(this)[PlayerViewModel::class.java] }

    /**
     * Each entry is "category@subtitle" with a two-character category, and its position is the
     * index used by the row listener and the detail screen.
     */
    private val playlistLabels = arrayOf(
        "经典@聆听往事，感悟人生",
        "怀旧@回忆中不可磨灭的声音",
        "伤感@苦情无解，唱哭伤心人",
        "解压@放空自己，缓解疲惫",
        "网络@网络冲浪也要音乐播放",
        "流行@洗脑风暴三秒沦陷",
    )

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(mDataBinding.u)
            .init()

        // one span instance shared by all six labels
        val color = ForegroundColorSpan(Color.parseColor("#00EC85"))

        // Example: "经典@聆听往事，感悟人生" becomes "经典 聆听往事，感悟人生", and the span over 0..2 colors just 经典; a
        // category of another length would be tinted only partly or spill into the space.
        val t1 = SpannableString(playlistLabels[0].replace("@", " "))
        t1.setSpan(color, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mDataBinding.o.text = t1

        val t2 = SpannableString(playlistLabels[1].replace("@", " "))
        t2.setSpan(color, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mDataBinding.p.text = t2

        val t3 = SpannableString(playlistLabels[2].replace("@", " "))
        t3.setSpan(color, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mDataBinding.q.text = t3

        val t4 = SpannableString(playlistLabels[3].replace("@", " "))
        t4.setSpan(color, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mDataBinding.r.text = t4

        val t5 = SpannableString(playlistLabels[4].replace("@", " "))
        t5.setSpan(color, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mDataBinding.s.text = t5

        val t6 = SpannableString(playlistLabels[5].replace("@", " "))
        t6.setSpan(color, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mDataBinding.t.text = t6

        // These indexes 0..5 follow playlistLabels order, and openPlaylist reads the array
        // directly, so an index outside that range would throw.
        mDataBinding.i.setOnClickListener { openPlaylist(0) }
        mDataBinding.j.setOnClickListener { openPlaylist(1) }
        mDataBinding.k.setOnClickListener { openPlaylist(2) }
        mDataBinding.l.setOnClickListener { openPlaylist(3) }
        mDataBinding.m.setOnClickListener { openPlaylist(4) }
        mDataBinding.n.setOnClickListener { openPlaylist(5) }

        // Using replace rather than add means a repeated initView leaves one BottomBarFragment in
        // the container instead of stacking copies.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, BottomBarFragment()).commit()
    }

    private fun openPlaylist(index: Int) {
        // Sends both the row index and the raw label, which still contains the "@" separator, to
        // the detail screen.
        val intent = Intent(requireContext(), WQPlayListDetailActivity::class.java).apply {
            putExtra("index", index)
            putExtra("name", playlistLabels[index])
        }
        startActivity(intent)
    }

    override fun initVar() {
        super.initVar()
        // requireContext throws if the fragment is not attached at this point.
        PlayerBinder.bind(requireContext(), playerViewModel)
    }

    override fun initDataObserver() {
        // The fragment itself is the lifecycle owner; a null value hides the view and any other
        // value shows it.
        playerViewModel.S().observe(this){
            item->
            if (item == null) FrameVisibility.hide(mDataBinding.b)
            else FrameVisibility.show(mDataBinding.b)
        }
    }
    /**
     * The ad is requested in the lazy-load hook rather than in initView, so its timing is whatever
     * AdBaseLazyFragment decides.
     */
    override fun lazyLoadData() {
        //加载廣告
        adStartFeed(mDataBinding.a)
    }


    companion object Factory{
        /**
         * Calls the plain constructor with no arguments bundle, since the fragment needs no input
         * to build its rows.
         */
        fun newInstance():PlaylistsFragment{
            return PlaylistsFragment()
        }
    }
}
