/*
 * ViewPager2 adapter over a fixed list of prebuilt lazy fragments, one page per list entry.
 */
package com.obsadex.play.ui.play.activity

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cssq.base.base.BaseLazyFragment
import com.cssq.base.base.BaseViewModel

class PlayPagerAdapter internal constructor(
    private val fragments: List<BaseLazyFragment<BaseViewModel<*>, out ViewDataBinding>>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = fragments.size

    /**
     * Returns the stored instance rather than a new one; position must be below fragments.size or
     * the list lookup throws.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
