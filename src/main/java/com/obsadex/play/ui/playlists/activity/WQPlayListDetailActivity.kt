/*
 * Shows one category playlist: initView splits the name extra into title and tagline, loadData
 * asks PlayListDetailModel for the first page, and ringtoneList fills the adapter. A row tap or
 * play all turns the adapter's rows into MusicItems, passes them with the position to
 * playerViewModel.t0 and opens PlayMusicActivity. The bottom bar container shows only while the
 * value observed from playerViewModel.S() is non-null.
 */
package com.obsadex.play.ui.playlists.activity

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsadex.play.base.BusinessBaseActivity
import com.obsadex.play.databinding.ActivityPlaylistDetailBinding
import com.obsadex.play.ui.play.activity.PlayMusicActivity
import com.obsadex.play.ui.play.fragment.BottomBarFragment
import com.obsadex.play.ui.playlists.adapter.PlayListDetailAdapter
import com.obsadex.play.ui.playlists.viewmodel.PlayListDetailModel
import com.whcy.musicfree.R
import snow.player.audio.MusicItem
import snow.player.lifecycle.PlayerViewModel
import snow.player.playlist.Playlist
import unnamed.FrameVisibility
import unnamed.PlayerBinder
import unnamed.click

/**
 * One category playlist of the playlists page: extras "index" (0..5) and "name"
 * ("category@tagline"). Its songs are the server's first page; a tap plays the list from that row.
 */
class WQPlayListDetailActivity : BusinessBaseActivity<PlayListDetailModel, ActivityPlaylistDetailBinding>() {
    private val playerViewModel by lazy { ViewModelProvider(this)[PlayerViewModel::class.java] }
    private val adapter = PlayListDetailAdapter()

    override fun getLayoutId() = R.layout.activity_playlist_detail

    override fun initView() {
        PlayerBinder.bind(requireContext(), playerViewModel)
        // A name without "@" gives a title and an empty tagline, and a missing extra gives an
        // empty title. For example, "Pop@Best of" gives "Pop" and "Best of".
        val name = intent.getStringExtra("name").orEmpty().split("@")
        mDataBinding.tvPlaylistName.text = name.first()
        mDataBinding.tvPlaylistDesc.text = name.getOrElse(1) { "" }
        mDataBinding.tvBack.click { finish() }
        mDataBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mDataBinding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> play(position) }
        mDataBinding.tvPlayAll.click { play(0) }
        // commitAllowingStateLoss lets the bar be added even if the activity's state has already
        // been saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, BottomBarFragment()).commitAllowingStateLoss()
    }

    override fun initDataObserver() {
        mViewModel.ringtoneList.observe(this) { adapter.setList(it) }
        playerViewModel.S().observe(this) { item ->
            if (item == null) FrameVisibility.gone(mDataBinding.fragmentContainer)
            else FrameVisibility.visible(mDataBinding.fragmentContainer)
        }
    }

    override fun loadData() {
        mViewModel.loadFirstPage()
    }

    private fun play(position: Int) {
        // With no rows yet there is nothing to build, and position 0 from play all would point
        // past the list.
        if (adapter.data.isEmpty()) return
        val playlist = Playlist.d()
        adapter.data.forEach {
            // Duration and play count are strings in RingtoneBean; text that is not a whole number
            // becomes 0 here.
            playlist.a(
                MusicItem.c().i(it.id).k(it.musicName).d(it.singer).c(it.desc)
                    .f(it.duration.toIntOrNull() ?: 0).a()
                    .j(it.playCount.toIntOrNull() ?: 0).l(it.url).h(it.iconUrl).b()
            )
        }
        playerViewModel.t0(playlist.c(), position, true)
        startActivity(Intent(requireContext(), PlayMusicActivity::class.java))
    }
}
