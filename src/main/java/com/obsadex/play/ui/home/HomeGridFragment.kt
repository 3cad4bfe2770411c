/*
 * initView sets up the grid, its decoration, the adapter and the taps once. initDataObserver feeds
 * the adapter from recommendSongs, and each lazy load asks the view model to refresh. A tap and
 * play all both hand the adapter's current list to HomePlayback, which does nothing when the list
 * is empty.
 */
package com.obsadex.play.ui.home

import androidx.fragment.app.viewModels
import com.cssq.base.base.AdBaseLazyFragment
import com.obsadex.play.ui.home.viewmodel.HomeFragmentViewModel
import com.whcy.musicfree.R
import snow.player.lifecycle.PlayerViewModel
import unnamed.PlayerBinder
import androidx.recyclerview.widget.GridLayoutManager
import com.obsadex.play.databinding.FragmentGridHomeBinding
import com.obsadex.play.ui.home.adapter.HomeSelectedAdapter
import unnamed.divider

/** The grid home tab (发现): the recommended songs as a three-column grid; a tap plays them. */
class HomeGridFragment : AdBaseLazyFragment<HomeFragmentViewModel, FragmentGridHomeBinding>() {
    private val playerViewModel by viewModels<PlayerViewModel>()
    /**
     * Created with the fragment rather than its view, so the same adapter is reattached if the
     * view is rebuilt.
     */
    private val adapter = HomeSelectedAdapter()

    companion object {
        fun newInstance() = HomeGridFragment()
    }

    override fun getLayoutId() = R.layout.fragment_grid_home

    override fun initView() {
        PlayerBinder.bind(requireContext(), playerViewModel)
        mDataBinding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        mDataBinding.recyclerView.divider(GridDecorationInitializer)
        mDataBinding.recyclerView.adapter = adapter
        // The tapped position is passed on, so the queue holds the whole grid but starts at that
        // song.
        adapter.setOnItemClickListener { _, _, position ->
            HomePlayback.play(requireContext(), playerViewModel, adapter.data, position)
        }
        mDataBinding.tvPlayAll.setOnClickListener {
            HomePlayback.play(requireContext(), playerViewModel, adapter.data, 0)
        }
    }

    override fun initDataObserver() {
        mViewModel.recommendSongs.observe(viewLifecycleOwner) { adapter.setList(it) }
    }

    override fun lazyLoadData() {
        mViewModel.refresh()
    }
}
