/*
 * Shows three ranked song lists. Each RecyclerView gets its adapter from HomePlayback.songList
 * with this fragment's PlayerViewModel. Each adapter is refreshed from one of the getListOne,
 * getListTwo and getListThree LiveData, whose data lazyLoadData requests through getList.
 */
package com.obsadex.play.ui.rank.fragment

import androidx.fragment.app.viewModels
import com.cssq.base.base.AdBaseLazyFragment
import com.obsadex.play.databinding.FragmentFeaturedRankBinding
import com.obsadex.play.ui.home.HomePlayback
import com.obsadex.play.ui.rank.viewmodel.FeaturedRankFragmentViewModel
import com.whcy.musicfree.R
import snow.player.lifecycle.PlayerViewModel
import unnamed.PlayerBinder

/** The featured-rank tab: three lists of five songs drawn from the catalog; a tap plays that list. */
class FeaturedRankFragment : AdBaseLazyFragment<FeaturedRankFragmentViewModel, FragmentFeaturedRankBinding>() {
    /**
     * This model is scoped to this fragment rather than to the activity, and PlayerBinder binds it
     * in initView for the lists' taps.
     */
    private val playerViewModel by viewModels<PlayerViewModel>()

    companion object {
        fun newInstance() = FeaturedRankFragment()
    }

    override fun getLayoutId() = R.layout.fragment_featured_rank

    override fun initView() {
        PlayerBinder.bind(requireContext(), playerViewModel)
    }

    override fun initDataObserver() {
        mDataBinding.run {
            val adapter1 = HomePlayback.songList(this@FeaturedRankFragment, playerViewModel, rvList1)
            // Observing with viewLifecycleOwner means a recreated view registers fresh observers
            // and the old ones are removed.
            mViewModel.getListOne.observe(viewLifecycleOwner) { adapter1.setList(it) }
            val adapter2 = HomePlayback.songList(this@FeaturedRankFragment, playerViewModel, rvList2)
            mViewModel.getListTwo.observe(viewLifecycleOwner) { adapter2.setList(it) }
            val adapter3 = HomePlayback.songList(this@FeaturedRankFragment, playerViewModel, rvList3)
            mViewModel.getListThree.observe(viewLifecycleOwner) { adapter3.setList(it) }
        }
    }

    override fun lazyLoadData() {
        mViewModel.getList()
    }
}
