/*
 * Puts three pages in a ViewPager2 and titles them through TabLayoutMediator. The titles list sets
 * both the page count and the tab labels, and the position decides which page is created. Page 0
 * is LocalMusicFragment, page 1 is the favourites list and page 2 is the history list.
 */
package com.obsadex.play.ui.local.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cssq.base.base.BaseLazyFragment
import com.cssq.base.base.BaseViewModel
import com.google.android.material.tabs.TabLayoutMediator
import com.obsadex.play.databinding.FragmentMusicLocalBinding
import com.whcy.musicfree.R

/** 我的音乐: the device's songs, the favourites and the played ones, one tab each. */
class MusicAndLocalFragment : BaseLazyFragment<BaseViewModel<*>, FragmentMusicLocalBinding>() {

    companion object {
        fun newInstance() = MusicAndLocalFragment()
    }

    /**
     * Its size is the page count, so adding a title without a matching branch in createFragment
     * makes that page fall to the history case.
     */
    private val titles = listOf("本地音乐", "我喜欢", "最近播放")

    override fun getLayoutId() = R.layout.fragment_music_local

    override fun initView() {
        // With FragmentStateAdapter(this), the pages become child fragments of this fragment and
        // follow its lifecycle.
        mDataBinding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = titles.size

            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> LocalMusicFragment.newInstance()
                // TYPE_OFTEN is never created here.
                1 -> LocalListFragment.newInstance(LocalListFragment.TYPE_COLLECT)
                else -> LocalListFragment.newInstance(LocalListFragment.TYPE_HISTORY)
            }
        }
        // attach() ties the tabs to the pager, and the label of each tab comes from titles by its
        // position.
        TabLayoutMediator(mDataBinding.tabLayout, mDataBinding.viewPager) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }
}
