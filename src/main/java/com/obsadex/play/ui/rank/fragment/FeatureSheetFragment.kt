/*
 * Shows four featured song lists. Each RecyclerView gets a list adapter from
 * HomePlayback.songList, wired to this fragment's PlayerViewModel. Each adapter follows one
 * LiveData of FeatureSheetFragmentViewModel, and lazyLoadData starts the load through getList.
 */
package com.obsadex.play.ui.rank.fragment

import androidx.fragment.app.viewModels
import com.cssq.base.base.AdBaseLazyFragment
import com.obsadex.play.databinding.FragmentFeatureSheetBinding
import com.obsadex.play.ui.home.HomePlayback
import com.obsadex.play.ui.rank.viewmodel.FeatureSheetFragmentViewModel
import com.whcy.musicfree.R
import snow.player.lifecycle.PlayerViewModel
import unnamed.PlayerBinder

/** The featured-sheet tab: the lyric, dynamic, reminiscence and warmth lists; a tap plays that list. */
class FeatureSheetFragment : AdBaseLazyFragment<FeatureSheetFragmentViewModel, FragmentFeatureSheetBinding>() {
    /**
     * viewModels scopes the player model to this fragment, so each tab creates and binds its own
     * through PlayerBinder.
     */
    private val playerViewModel by viewModels<PlayerViewModel>()

    companion object {
        fun newInstance() = FeatureSheetFragment()
    }

    override fun getLayoutId() = R.layout.fragment_feature_sheet

    override fun initView() {
        PlayerBinder.bind(requireContext(), playerViewModel)
    }

    override fun initDataObserver() {
        mDataBinding.run {
            // Each adapter is created before its observer, so the first emitted list has a target;
            // viewLifecycleOwner removes the observers when the view is destroyed.
            val adapter1 = HomePlayback.songList(this@FeatureSheetFragment, playerViewModel, rvList1)
            mViewModel.getLyric().observe(viewLifecycleOwner) { adapter1.setList(it) }
            val adapter2 = HomePlayback.songList(this@FeatureSheetFragment, playerViewModel, rvList2)
            mViewModel.getDynamic().observe(viewLifecycleOwner) { adapter2.setList(it) }
            val adapter3 = HomePlayback.songList(this@FeatureSheetFragment, playerViewModel, rvList3)
            mViewModel.getReminiscence().observe(viewLifecycleOwner) { adapter3.setList(it) }
            val adapter4 = HomePlayback.songList(this@FeatureSheetFragment, playerViewModel, rvList4)
            mViewModel.getWarmth().observe(viewLifecycleOwner) { adapter4.setList(it) }
        }
    }

    override fun lazyLoadData() {
        mViewModel.getList()
    }
}
