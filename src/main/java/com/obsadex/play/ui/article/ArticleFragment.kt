/*
 * Lists the articles as tappable images and shows a feed ad once the fragment loads lazily. Each
 * tap opens StubActivity with ArticleDetailFragment's class name and a "type" number that picks
 * the article, so these numbers must match the cases in ArticleDetailFragment. This screen opens
 * types 3 to 7; it never passes 0 to 2.
 */
package com.obsadex.play.ui.article

import com.obsadex.play.databinding.FragmentArticleBinding
import com.obsadex.play.ui.StubActivity
import com.cssq.base.base.BaseLazyFragment
import com.cssq.base.base.BaseViewModel
import com.whcy.musicfree.R
import unnamed.gone
import unnamed.throttleClick
import unnamed.visible

/**
 * 文章
 */
class ArticleFragment : BaseLazyFragment<BaseViewModel<*>, FragmentArticleBinding>(){

    override fun getLayoutId(): Int {
        return R.layout.fragment_article
    }

    override fun initDataObserver() {

    }

    override fun initView() {
        //这些歌曲你听过吗？
        mDataBinding.ivSongsHeard.throttleClick {
            StubActivity.start(requireContext(),ArticleDetailFragment::class.java.name){
                // The key "type" has to match the one ArticleDetailFragment reads; 3 selects the
                // songs-heard article.
                it.putInt("type",3)
            }
        }

        //中国传统音乐的分类和解释
        mDataBinding.ivTraditionalMusicKind.throttleClick {
            StubActivity.start(requireContext(),ArticleDetailFragment::class.java.name){
                it.putInt("type",4)
            }
        }

        //一些常见的音乐知识（上）
        mDataBinding.ivSomeCommonMusicPart1.throttleClick {
            StubActivity.start(requireContext(),ArticleDetailFragment::class.java.name){
                it.putInt("type",5)
            }
        }

        //一些常见的音乐知识（下）
        mDataBinding.ivSomeCommonMusicPart2.throttleClick {
            StubActivity.start(requireContext(),ArticleDetailFragment::class.java.name){
                it.putInt("type",6)
            }
        }

        //手机铃声的格式
        mDataBinding.ivRingtoneFormat.throttleClick {
            StubActivity.start(requireContext(),ArticleDetailFragment::class.java.name){
                it.putInt("type",7)
            }
        }

    }

    override fun lazyLoadData() {
        // The ad container becomes visible only once an ad loads and is hidden again when the ad
        // finishes, so this area is empty until then.
        adStartFeed(
            adContainer = mDataBinding.adContainer,
            onAdLoaded = {
                mDataBinding.adContainer.visible()
            },
            onAdFinished = {
                mDataBinding.adContainer.gone()
            }
        )
    }

}
