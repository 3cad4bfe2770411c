package com.obsadex.play.ui.home

import androidx.fragment.app.viewModels
import com.cssq.base.base.AdBaseLazyFragment
import com.obsadex.play.databinding.FragmentNewHomeBinding
import com.obsadex.play.repository.bean.SongMenusBean
import com.obsadex.play.ui.StubActivity
import com.obsadex.play.ui.home.adapter.NewHomeAdapter
import com.obsadex.play.ui.home.viewmodel.HomeFragmentViewModel
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.obsadex.play.ui.rank.fragment.RankFragment
import com.whcy.musicfree.R
import snow.player.lifecycle.PlayerViewModel
import unnamed.PlayerBinder

/**
 * The default home tab: the 年度热歌 banner, the hot / up / original rank buttons (each opens its
 * chart), the song menus (a tap plays the menu) and the selected songs (a tap plays them from there).
 */
class NewHomeFragment : AdBaseLazyFragment<HomeFragmentViewModel, FragmentNewHomeBinding>(),
    NewHomeAdapter.OnItemActionListener {
    private val playerViewModel by viewModels<PlayerViewModel>()
    private lateinit var adapter: NewHomeAdapter

    companion object {
        fun newInstance() = NewHomeFragment()

        /** The chart each rank button opens, named as RankViewModel knows them. */
        val rankTitles = mapOf("hot" to "热歌榜", "up" to "精选榜", "original" to "流行榜")
    }

    override fun getLayoutId() = R.layout.fragment_new_home

    override fun initView() {
        PlayerBinder.bind(requireContext(), playerViewModel)
        adapter = NewHomeAdapter(requireActivity())
        adapter.setListener(this)
        adapter.attachToRecyclerView(mDataBinding.recyclerView)
    }

    override fun initDataObserver() {
        // Either answer may arrive first; showData waits until both are present.
        mViewModel.songMenus.observe(viewLifecycleOwner) { showData() }
        mViewModel.selectedSongs.observe(viewLifecycleOwner) { showData() }
    }

    /** The list is filled once both the menus and the selected songs have come. */
    private fun showData() {
        // Returning early leaves the list empty until both values are set.
        val menus = mViewModel.songMenus.value ?: return
        val selected = mViewModel.selectedSongs.value ?: return
        adapter.setData(menus, selected)
    }

    override fun lazyLoadData() {
        mViewModel.getSongMenus()
        mViewModel.getSelectedSongList()
    }

    override fun onSortChanged(sort: String) {
        // Always RankFragment in StubActivity here, for every variant.
        StubActivity.start(requireContext(), RankFragment::class.java.name) {
            it.putString("title", rankTitles[sort] ?: "热歌榜")
            it.putBoolean("is_home", true)
        }
    }

    override fun onMenuClick(menu: SongMenusBean) {
        // A menu plays from its first song; an empty menu does nothing.
        HomePlayback.play(requireContext(), playerViewModel, menu.getList().map { it.ringtoneBean }, 0)
    }

    override fun onRingtoneClick(position: Int, ringtone: RingtoneBean) {
        // position indexes adapter.selectedRingtones, the list that is queued here.
        HomePlayback.play(requireContext(), playerViewModel, adapter.selectedRingtones, position)
    }

    /**
     * The play control does the same as tapping the menu.
     */
    override fun onMenuPlay(menu: SongMenusBean) {
        onMenuClick(menu)
    }
}
