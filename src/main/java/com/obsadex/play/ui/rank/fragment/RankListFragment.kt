/*
 * Shows rank cards: HomePlayback.rankCards builds the card adapter for the RecyclerView with this
 * fragment's PlayerViewModel, getRankLists fills it after lazyLoadData calls getList, and play all
 * starts from the first card.
 */
package com.obsadex.play.ui.rank.fragment

import androidx.fragment.app.viewModels
import com.cssq.base.base.AdBaseLazyFragment
import com.obsadex.play.databinding.FragmentRankListBinding
import com.obsadex.play.ui.home.HomePlayback
import com.obsadex.play.ui.rank.viewmodel.RankListFragmentViewModel
import com.whcy.musicfree.R
import snow.player.lifecycle.PlayerViewModel
import unnamed.PlayerBinder

/** The rank-list tab: the hot, up and original rank cards; a card opens its chart, play all plays the hot rank. */
class RankListFragment : AdBaseLazyFragment<RankListFragmentViewModel, FragmentRankListBinding>() {
    private val playerViewModel by viewModels<PlayerViewModel>()

    companion object {
        fun newInstance() = RankListFragment()
    }

    override fun getLayoutId() = R.layout.fragment_rank_list

    override fun initView() {
        PlayerBinder.bind(requireContext(), playerViewModel)
    }

    override fun initDataObserver() {
        val adapter = HomePlayback.rankCards(this, playerViewModel, mDataBinding.recyclerView)
        mDataBinding.tvPlayAll.setOnClickListener {
            // Each adapter item is a song list, so play all starts at song 0 of the first card, or
            // passes an empty list before any card arrives.
            HomePlayback.play(requireContext(), playerViewModel, adapter.data.firstOrNull() ?: emptyList(), 0)
        }
        mViewModel.getRankLists.observe(viewLifecycleOwner) { adapter.setList(it) }
    }

    override fun lazyLoadData() {
        mViewModel.getList()
    }
}
