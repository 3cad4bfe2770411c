/*
 * Shows one card per rank from rankLists, each card being a list of songs, with HomePlayback
 * building the card adapter and its taps. The lazy load requests the ranks once through
 * getRankList. Play all does not open a chart: it plays the first card's songs directly.
 */
package com.obsadex.play.ui.home

import androidx.fragment.app.viewModels
import com.cssq.base.base.AdBaseLazyFragment
import com.obsadex.play.ui.home.viewmodel.HomeFragmentViewModel
import com.whcy.musicfree.R
import snow.player.lifecycle.PlayerViewModel
import unnamed.PlayerBinder
import com.obsadex.play.databinding.FragmentHomeWhxmMusicBinding

/** The 榜单 tab: the hot, up and original rank cards; a card opens its chart, play all plays the hot rank. */
class WhxmMusicHomeFragment : AdBaseLazyFragment<HomeFragmentViewModel, FragmentHomeWhxmMusicBinding>() {
    private val playerViewModel by viewModels<PlayerViewModel>()

    companion object {
        fun newInstance() = WhxmMusicHomeFragment()
    }

    override fun getLayoutId() = R.layout.fragment_home_whxm_music

    override fun initView() {
        PlayerBinder.bind(requireContext(), playerViewModel)
    }

    override fun initDataObserver() {
        val adapter = HomePlayback.rankCards(this, playerViewModel, mDataBinding.recyclerView)
        mDataBinding.tvPlayAll.setOnClickListener {
            // The first card holds the hot rank. Before any rank has loaded, firstOrNull is null,
            // so an empty list is passed with start index 0.
            HomePlayback.play(requireContext(), playerViewModel, adapter.data.firstOrNull() ?: emptyList(), 0)
        }
        mViewModel.rankLists.observe(viewLifecycleOwner) { adapter.setList(it) }
    }

    override fun lazyLoadData() {
        // getRankList is the only source of rankLists here, and there is no refresh call as on the
        // other home tabs.
        mViewModel.getRankList()
    }
}
