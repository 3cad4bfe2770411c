/*
 * Supplies the fragment_demo layout to AdBaseLazyFragment; its view setup, observer and lazy load
 * hooks are all empty.
 */
package com.obsadex.play.ui

import com.obsadex.play.databinding.FragmentDemoBinding
import com.cssq.base.base.AdBaseLazyFragment
import com.cssq.base.base.BaseViewModel
import com.whcy.musicfree.R

class DemoFragment : AdBaseLazyFragment<BaseViewModel<*>, FragmentDemoBinding>() {

    companion object;

    override fun getLayoutId(): Int {
        return R.layout.fragment_demo
    }

    override fun initView() {
    }

    override fun initDataObserver() {

    }

    override fun lazyLoadData() {

    }

}
