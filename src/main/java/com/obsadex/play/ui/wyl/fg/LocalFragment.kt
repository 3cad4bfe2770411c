/*
 * Asks for the audio permission when the page first loads lazily. On a grant,
 * LocalMusicViewModelCopy scans the device's songs, and the load-state observer then fills the
 * list and shows or hides the empty text. A tap hands a copy of the loaded list and the position
 * to HomePlayback, over the player view model bound in initView.
 */
package com.obsadex.play.ui.wyl.fg

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.cssq.base.base.AdBaseLazyFragment
import com.obsadex.play.databinding.FragmentLocalBinding
import com.obsadex.play.ui.home.HomePlayback
import com.obsadex.play.ui.local.adapter.LocalAdapter
import com.obsadex.play.ui.local.fragment.LocalMusicFragment
import com.obsadex.play.ui.wyl.vm.LocalMusicViewModelCopy
import com.permissionx.guolindev.PermissionX
import com.whcy.musicfree.R
import snow.player.lifecycle.PlayerViewModel
import unnamed.LoadState
import unnamed.LocalMultiItem
import unnamed.PlayerBinder
import unnamed.gone
import unnamed.visible

/** 本地 of the wyl product: the device's songs once the audio permission is granted; a tap plays. */
class LocalFragment : AdBaseLazyFragment<LocalMusicViewModelCopy, FragmentLocalBinding>() {

    companion object {
        fun newInstance() = LocalFragment()
    }

    private val localAdapter = LocalAdapter()

    private val playerViewModel by lazy {
        ViewModelProvider(this)[PlayerViewModel::class.java]
    }

    override fun getLayoutId() = R.layout.fragment_local

    override fun initView() {
        PlayerBinder.bind(requireContext(), playerViewModel)
        mDataBinding.rvLocal.layoutManager = LinearLayoutManager(requireContext())
        mDataBinding.rvLocal.adapter = localAdapter
        localAdapter.setOnItemClickListener { _, _, position ->
            HomePlayback.play(requireContext(), playerViewModel, mViewModel.localList.toList(), position)
        }
    }

    override fun initDataObserver() {
        mViewModel.loadState.observe(viewLifecycleOwner) {
            if (it != LoadState.FINISH) return@observe
            // An empty result shows tvEmpty and a non-empty one hides it, so a later scan that
            // finds songs clears the empty text.
            if (mViewModel.localList.isEmpty()) mDataBinding.tvEmpty.visible() else mDataBinding.tvEmpty.gone()
            localAdapter.setList(mViewModel.localList.map { song -> LocalMultiItem(0, song) })
        }
    }

    /**
     * The permission is asked here, not in initView, so it comes up only when the page is first
     * loaded. If access is refused, the empty text shows and no scan runs.
     */
    override fun lazyLoadData() {
        PermissionX.init(this).permissions(LocalMusicFragment.audioPermission)
            .request { isAllGranted, _, _ ->
                if (isAllGranted) mViewModel.getLocalRing(requireContext()) else mDataBinding.tvEmpty.visible()
            }
    }
}
