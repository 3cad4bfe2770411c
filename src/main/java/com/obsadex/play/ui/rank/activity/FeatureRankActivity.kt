/*
 * Shows one chart's songs: the companion starter packs the title and is_rank_ids extras, initView
 * reads them back and asks FeaturedRankActivityViewModel.getList for the songs, and getRankList
 * fills a HomeRingtoneAdapter. A row tap or play all passes the adapter's rows and the position to
 * HomePlayback.play, along with a PlayerViewModel bound through PlayerBinder.
 */
package com.obsadex.play.ui.rank.activity

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsadex.play.base.BusinessBaseActivity
import com.obsadex.play.databinding.ActivityFeatureRankBinding
import com.obsadex.play.ui.home.HomePlayback
import com.obsadex.play.ui.home.adapter.HomeRingtoneAdapter
import com.obsadex.play.ui.rank.viewmodel.FeaturedRankActivityViewModel
import com.whcy.musicfree.R
import snow.player.lifecycle.PlayerViewModel
import unnamed.PlayerBinder

/** One chart opened from a home rank card: its songs, play one or all, back. */
class FeatureRankActivity : BusinessBaseActivity<FeaturedRankActivityViewModel, ActivityFeatureRankBinding>() {
    private val playerViewModel by lazy { ViewModelProvider(this)[PlayerViewModel::class.java] }
    private val adapter = HomeRingtoneAdapter()

    companion object {
        /** isRankIds true shows the chart named title; false shows 20 random songs under that title. */
        fun startActivity(context: Context, title: String, isRankIds: Boolean) {
            context.startActivity(
                Intent(context, FeatureRankActivity::class.java)
                    .putExtra("title", title).putExtra("is_rank_ids", isRankIds)
            )
        }
    }

    override fun getLayoutId() = R.layout.activity_feature_rank

    override fun initView() {
        PlayerBinder.bind(this, playerViewModel)
        // Without a title extra the screen falls back to this chart name, which is also passed to
        // getList.
        val title = intent.getStringExtra("title") ?: "热歌榜"
        mDataBinding.tvTitle.text = title
        mDataBinding.tvBack.setOnClickListener { finish() }
        mDataBinding.tvPlayAll.setOnClickListener { play(0) }
        mDataBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mDataBinding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> play(position) }
        // A missing is_rank_ids extra defaults to true, the chart path.
        mViewModel.getList(intent.getBooleanExtra("is_rank_ids", true), title)
    }

    override fun initDataObserver() {
        mViewModel.getRankList().observe(this) { adapter.setList(it) }
    }

    private fun play(position: Int) {
        // The current rows are read at tap time, so play all before the list arrives passes an
        // empty list.
        HomePlayback.play(this, playerViewModel, adapter.data, position)
    }
}
