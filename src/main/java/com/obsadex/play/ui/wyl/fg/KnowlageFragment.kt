/*
 * Maps eight article text views to ArticleDetailFragment types by their position, 0 through 7.
 * Each view opens its article in StubActivity with the type as an int argument.
 */
package com.obsadex.play.ui.wyl.fg

import android.widget.TextView
import com.cssq.base.base.BaseLazyFragment
import com.cssq.base.base.BaseViewModel
import com.obsadex.play.databinding.FragmentKnowlageBinding
import com.obsadex.play.ui.StubActivity
import com.obsadex.play.ui.article.ArticleDetailFragment
import com.whcy.musicfree.R
import unnamed.throttleClick

/** 小知识 of the wyl product: the eight music articles; a tap opens one in StubActivity. */
class KnowlageFragment : BaseLazyFragment<BaseViewModel<*>, FragmentKnowlageBinding>() {

    companion object {
        fun newInstance() = KnowlageFragment()
    }

    override fun getLayoutId() = R.layout.fragment_knowlage

    override fun initView() {
        listOf(
            mDataBinding.tvArticle0, mDataBinding.tvArticle1, mDataBinding.tvArticle2, mDataBinding.tvArticle3,
            mDataBinding.tvArticle4, mDataBinding.tvArticle5, mDataBinding.tvArticle6, mDataBinding.tvArticle7,
        ).forEachIndexed { type, article: TextView ->
            article.throttleClick {
                StubActivity.start(requireContext(), ArticleDetailFragment::class.java.name) {
                    it.putInt("type", type)
                }
            }
        }
    }
}
