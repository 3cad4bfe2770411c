/*
 * ringList fills the list and moreRings appends to it. A scroll listener asks for the next page
 * once the list can no longer scroll down. The loadingMore flag allows one page request at a time
 * and is cleared only when a page arrives.
 */
package com.obsadex.play.ui.home

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.cssq.base.base.AdBaseLazyFragment
import com.obsadex.play.databinding.FragmentFrHomeBinding
import com.obsadex.play.ui.home.viewmodel.HomeFragmentViewModel
import com.whcy.musicfree.R
import snow.player.lifecycle.PlayerViewModel
import unnamed.PlayerBinder
import unnamed.Refreshable

/** The Fr home tab: the catalog's songs page by page (the next page loads at the list's end); a tap plays them. */
class FrHomeFragment : AdBaseLazyFragment<HomeFragmentViewModel, FragmentFrHomeBinding>(), Refreshable {
    private val playerViewModel by viewModels<PlayerViewModel>()
    private var loadingMore = false

    companion object {
        fun newInstance() = FrHomeFragment()
    }

    override fun getLayoutId() = R.layout.fragment_fr_home

    override fun initView() {
        PlayerBinder.bind(requireContext(), playerViewModel)
    }

    override fun initDataObserver() {
        // songList sets the layout manager, the adapter and the row taps. The same adapter backs
        // play all and both observers.
        val adapter = HomePlayback.songList(this, playerViewModel, mDataBinding.recyclerView)
        mDataBinding.tvPlayAll.setOnClickListener {
            HomePlayback.play(requireContext(), playerViewModel, adapter.data, 0)
        }
        mDataBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A list with no rows cannot scroll either, so the emptiness check stops an empty
                // list from asking for more pages.
                if (!loadingMore && adapter.data.isNotEmpty() && !recyclerView.canScrollVertically(1)) {
                    loadingMore = true
                    mViewModel.loadMore()
                }
            }
        })
        mViewModel.ringList.observe(viewLifecycleOwner) { adapter.setList(it) }
        mViewModel.moreRings.observe(viewLifecycleOwner) {
            adapter.addData(it)
            loadingMore = false
        }
    }

    override fun lazyLoadData() {
        refresh()
    }

    override fun refresh() {
        // Nothing is requested before the view exists, because the observers are tied to the
        // view's lifecycle.
        if (view != null) mViewModel.refresh()
    }
}
