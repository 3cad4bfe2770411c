/*
 * Fills a song list from the view model's hotSongs LiveData, which only changes after the lazy
 * load calls refresh. HomePlayback builds that list's adapter, and both a row tap and play all go
 * through it. The PlayerViewModel comes from by viewModels(), so it is scoped to this fragment,
 * and PlayerBinder.bind gets the context together with it.
 */
package com.obsadex.play.ui.home

import androidx.fragment.app.viewModels
import com.cssq.base.base.AdBaseLazyFragment
import com.obsadex.play.ui.home.viewmodel.HomeFragmentViewModel
import com.whcy.musicfree.R
import snow.player.lifecycle.PlayerViewModel
import unnamed.PlayerBinder
import com.obsadex.play.databinding.FragmentHomeQwfreeBinding

/** The QwFree home tab: the hot songs drawn from the first page of the catalog; a tap plays them. */
class QwFreeHomeFragment : AdBaseLazyFragment<HomeFragmentViewModel, FragmentHomeQwfreeBinding>() {
    private val playerViewModel by viewModels<PlayerViewModel>()

    override fun getLayoutId() = R.layout.fragment_home_qwfree

    override fun initView() {
        PlayerBinder.bind(requireContext(), playerViewModel)
    }

    override fun initDataObserver() {
        val adapter = HomePlayback.songList(this, playerViewModel, mDataBinding.recyclerView)
        mDataBinding.tvPlayAll.setOnClickListener {
            // Play all passes whatever the adapter holds at the moment of the tap, starting at
            // index 0, so before the first hotSongs value it hands over the adapter's initial,
            // empty data.
            HomePlayback.play(requireContext(), playerViewModel, adapter.data, 0)
        }
        mViewModel.hotSongs.observe(viewLifecycleOwner) { adapter.setList(it) }
    }

    override fun lazyLoadData() {
        // Nothing is requested before the lazy load, so hotSongs stays empty until the tab is
        // first loaded.
        mViewModel.refresh()
    }
}
