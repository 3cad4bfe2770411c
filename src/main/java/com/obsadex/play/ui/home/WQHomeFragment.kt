/*
 * Two lists share one HomeFragmentViewModel. A horizontal strip shows selectedSongs, and the
 * vertical list below it shows ringList. The lazy load asks for both: getSelectedSongList feeds
 * the strip and refresh feeds the list. A tap in the strip plays the strip's own data from the
 * tapped position. The main list and its play all button are wired through HomePlayback, in the
 * same way as the other home tabs.
 */
package com.obsadex.play.ui.home

import androidx.fragment.app.viewModels
import com.cssq.base.base.AdBaseLazyFragment
import com.obsadex.play.ui.home.viewmodel.HomeFragmentViewModel
import com.whcy.musicfree.R
import snow.player.lifecycle.PlayerViewModel
import unnamed.PlayerBinder
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsadex.play.databinding.FragmentHomeWykBinding
import com.obsadex.play.ui.home.adapter.HomeSelectedAdapter

/** The WQ home tab: a strip of the server's selected songs above the catalog's songs; a tap plays its list. */
class WQHomeFragment : AdBaseLazyFragment<HomeFragmentViewModel, FragmentHomeWykBinding>() {
    private val playerViewModel by viewModels<PlayerViewModel>()
    /**
     * This adapter is created with the fragment instance, not with its view, so the same adapter
     * is attached again whenever initView rebuilds the view.
     */
    private val selectedAdapter = HomeSelectedAdapter()

    companion object {
        fun newInstance() = WQHomeFragment()
    }

    override fun getLayoutId() = R.layout.fragment_home_wyk

    override fun initView() {
        PlayerBinder.bind(requireContext(), playerViewModel)
        mDataBinding.rvSelected.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        mDataBinding.rvSelected.adapter = selectedAdapter
        // Strip rows are songs one to one, so the click position is also the start index in
        // selectedAdapter.data.
        selectedAdapter.setOnItemClickListener { _, _, position ->
            HomePlayback.play(requireContext(), playerViewModel, selectedAdapter.data, position)
        }
    }

    override fun initDataObserver() {
        // This adapter is built inside HomePlayback.songList, so only a local reference to it
        // exists. The play all listener below captures that reference.
        val adapter = HomePlayback.songList(this, playerViewModel, mDataBinding.recyclerView)
        mDataBinding.tvPlayAll.setOnClickListener {
            HomePlayback.play(requireContext(), playerViewModel, adapter.data, 0)
        }
        mViewModel.selectedSongs.observe(viewLifecycleOwner) { selectedAdapter.setList(it) }
        mViewModel.ringList.observe(viewLifecycleOwner) { adapter.setList(it) }
    }

    override fun lazyLoadData() {
        // The two loads are independent calls, and each one fills only its own LiveData. Dropping
        // one of them leaves that list empty.
        mViewModel.getSelectedSongList()
        mViewModel.refresh()
    }
}
