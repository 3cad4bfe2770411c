/*
 * Shows one stored list, chosen by the "type" argument that newInstance puts in the fragment's
 * arguments. Each time the page becomes visible, onVisible starts the matching PublicListViewModel
 * load. When loadState reaches FINISH, the observer copies ringtoneList into the adapter and
 * toggles the empty text. Row taps play a snapshot of ringtoneList, so the adapter rows and
 * ringtoneList must stay in the same order.
 */
package com.obsadex.play.ui.local.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.cssq.base.base.BaseLazyFragment
import com.obsadex.play.databinding.FragmentLocalListBinding
import com.obsadex.play.ui.home.HomePlayback
import com.obsadex.play.ui.local.adapter.LocalAdapter
import com.obsadex.play.ui.wyl.vm.PublicListViewModel
import com.whcy.musicfree.R
import snow.player.lifecycle.PlayerViewModel
import unnamed.LoadState
import unnamed.LocalMultiItem
import unnamed.PlayerBinder
import unnamed.gone
import unnamed.visible

/**
 * One of the stored song lists (favourites, history or often played, by "type"), each time the
 * page shows; a tap plays the list from that song.
 */
class LocalListFragment : BaseLazyFragment<PublicListViewModel, FragmentLocalListBinding>() {

    /**
     * These values are stored under the "type" argument and are read back in onVisible.
     */
    companion object {
        const val TYPE_COLLECT = 0
        const val TYPE_HISTORY = 1
        const val TYPE_OFTEN = 2

        fun newInstance(type: Int) = LocalListFragment().apply {
            arguments = Bundle().apply { putInt("type", type) }
        }
    }

    private val listAdapter = LocalAdapter()

    /**
     * Scoped to this fragment through ViewModelProvider(this), so each list page has its own
     * PlayerViewModel.
     */
    private val playerViewModel by lazy {
        ViewModelProvider(this)[PlayerViewModel::class.java]
    }

    override fun getLayoutId() = R.layout.fragment_local_list

    override fun initView() {
        PlayerBinder.bind(requireContext(), playerViewModel)
        mDataBinding.rvList.layoutManager = LinearLayoutManager(requireContext())
        mDataBinding.rvList.adapter = listAdapter
        listAdapter.setOnItemClickListener { _, _, position ->
            HomePlayback.play(requireContext(), playerViewModel, mViewModel.ringtoneList.toList(), position)
        }
    }

    override fun initDataObserver() {
        mViewModel.loadState.observe(viewLifecycleOwner) {
            // Any state other than FINISH is ignored, so the list and the empty text keep their
            // last values while a load runs.
            if (it != LoadState.FINISH) return@observe
            if (mViewModel.ringtoneList.isEmpty()) mDataBinding.tvEmpty.visible() else mDataBinding.tvEmpty.gone()
            // Every song is wrapped as a type-0 row, and no ad rows are added here.
            listAdapter.setList(mViewModel.ringtoneList.map { song -> LocalMultiItem(0, song) })
        }
    }

    override fun onVisible() {
        // When arguments are missing or the type is unknown, the when falls to else and loads the
        // favourites.
        when (arguments?.getInt("type")) {
            TYPE_HISTORY -> mViewModel.loadHistoryData()
            TYPE_OFTEN -> {
                // Only this branch empties ringtoneList before it loads.
                mViewModel.ringtoneList.clear()
                mViewModel.loadOftenData()
            }
            else -> mViewModel.loadCollectData()
        }
    }
}
