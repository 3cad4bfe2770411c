/*
 * Shows three hot-song charts. HomePlayback.songList builds one adapter per RecyclerView, tied to
 * this fragment's PlayerViewModel. HotRankFragmentViewModel's three list LiveData replace each
 * adapter's rows once lazyLoadData's getList call delivers them.
 */
package com.obsadex.play.ui.rank.fragment

import androidx.fragment.app.viewModels
import com.cssq.base.base.AdBaseLazyFragment
import com.obsadex.play.databinding.FragmentHotRankBinding
import com.obsadex.play.ui.home.HomePlayback
import com.obsadex.play.ui.rank.viewmodel.HotRankFragmentViewModel
import com.whcy.musicfree.R
import snow.player.lifecycle.PlayerViewModel
import unnamed.PlayerBinder

/** The hot-songs tab: the original, up and hot charts, ten songs each; a tap plays that chart. */
class HotRankFragment : AdBaseLazyFragment<HotRankFragmentViewModel, FragmentHotRankBinding>() {
    private val playerViewModel by viewModels<PlayerViewModel>()

    companion object {
        fun newInstance() = HotRankFragment()
    }

    override fun getLayoutId() = R.layout.fragment_hot_rank

    override fun initView() {
        // The model comes from viewModels, so it belongs to this fragment and is bound here for
        // the song lists' taps.
        PlayerBinder.bind(requireContext(), playerViewModel)
    }

    override fun initDataObserver() {
        mDataBinding.run {
            val adapter1 = HomePlayback.songList(this@HotRankFragment, playerViewModel, rvList1)
            // setList replaces the rows, so a later emission shows only the new chart.
            mViewModel.getListOne.observe(viewLifecycleOwner) { adapter1.setList(it) }
            val adapter2 = HomePlayback.songList(this@HotRankFragment, playerViewModel, rvList2)
            mViewModel.getListTwo.observe(viewLifecycleOwner) { adapter2.setList(it) }
            val adapter3 = HomePlayback.songList(this@HotRankFragment, playerViewModel, rvList3)
            mViewModel.getListThree.observe(viewLifecycleOwner) { adapter3.setList(it) }
        }
    }

    override fun lazyLoadData() {
        mViewModel.getList()
    }
}
