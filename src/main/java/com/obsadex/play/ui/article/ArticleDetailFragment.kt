/*
 * Shows one article chosen by the "type" integer in its arguments by filling in the title, body
 * text and banner image. The back button calls close() on the view model scoped to the host
 * activity, so the close request reaches whatever collects closeSignal there. initDataObserver and
 * lazyLoadData are left empty, so the whole screen is set up once, in initView.
 */
package com.obsadex.play.ui.article

import android.text.method.LinkMovementMethod
import androidx.fragment.app.activityViewModels
import com.obsadex.play.databinding.FragmentArticleDetailBinding
import com.obsadex.play.ui.StubViewModel
import com.cssq.base.base.BaseLazyFragment
import com.cssq.base.base.BaseViewModel
import com.gyf.immersionbar.ImmersionBar
import com.whcy.musicfree.R
import unnamed.throttleClick

/**
 * 文章详情
 */
class ArticleDetailFragment : BaseLazyFragment<BaseViewModel<*>, FragmentArticleDetailBinding>() {
    /**
     * activityViewModels returns the instance owned by the hosting activity rather than a
     * fragment-only one, which is why close() can affect the activity.
     */
    private val viewModel by activityViewModels<StubViewModel>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_article_detail
    }

    override fun initDataObserver() {

    }

    override fun initView() {
        // statusBarDarkFont(false) asks for light status bar icons and text over this screen's
        // header.
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(false)
            init()
        }
        // The -1 fallback applies only when there are no arguments at all; Bundle.getInt returns 0
        // for a missing key, so a Bundle without "type" opens the music theory article (case 0).
        val type = arguments?.getInt("type") ?: -1
        mDataBinding.ivBack.throttleClick {
            //返回
            viewModel.close()
        }

        //设置大段落文字中的链接可点击
        mDataBinding.tvContent.movementMethod = LinkMovementMethod.getInstance()

        // There is no else branch, so a value outside 0..7, including the -1 fallback, leaves the
        // title, body and banner as the layout defines them.
        when(type) {
            0 -> { //音乐理论
                //从布局文件中获取名为tvContent的文本视图控件，并设置其内容为音乐理论的内容
                mDataBinding.tvTitle.text = "乐理知识"
                // Each body text comes from a string resource, so editing an article means editing
                // resources rather than this file.
                mDataBinding.tvContent.text = getString(R.string.article_music_theory)
                //从布局文件中获取名为ivBanner的图片视图控件，并设置其图片为音乐理论的图片
                mDataBinding.ivBanner.setImageResource(R.drawable.ic_home_banner_1)
            }

            1 -> { //音乐的起源
                mDataBinding.tvTitle.text = "音乐的起源"
                mDataBinding.tvContent.text = getString(R.string.article_music_origin)
                mDataBinding.ivBanner.setImageResource(R.drawable.ic_home_banner_2)
            }

            2 -> { //唱歌的技巧
                mDataBinding.tvTitle.text = "唱歌的技巧"
                mDataBinding.tvContent.text = getString(R.string.article_singing_skills)
                mDataBinding.ivBanner.setImageResource(R.drawable.ic_home_banner_3)
            }

            3 -> { //这些歌曲你听过吗？
                mDataBinding.tvTitle.text = "这些歌曲你听过吗？"
                mDataBinding.tvContent.text = getString(R.string.article_songs_heard)
                mDataBinding.ivBanner.setImageResource(R.drawable.ic_article_songs_heard)
            }

            4 -> { //中国传统音乐的分类和解释
                mDataBinding.tvTitle.text = "中国传统音乐的分类和解释"
                mDataBinding.tvContent.text = getString(R.string.article_traditional_music_kind)
                mDataBinding.ivBanner.setImageResource(R.drawable.ic_article_traditional_music_kind)
            }

            5 -> { //一些常见的音乐知识（上）
                mDataBinding.tvTitle.text = "一些常见的音乐知识（上）"
                mDataBinding.tvContent.text = getString(R.string.article_some_common_music_part_1)
                mDataBinding.ivBanner.setImageResource(R.drawable.ic_article_some_common_music_part_1)
            }

            6 -> { //一些常见的音乐知识（下）
                mDataBinding.tvTitle.text = "一些常见的音乐知识（下）"
                mDataBinding.tvContent.text = getString(R.string.article_some_common_music_part_2)
                mDataBinding.ivBanner.setImageResource(R.drawable.ic_article_some_common_music_part_2)
            }

            7 -> { //手机铃声的格式
                mDataBinding.tvTitle.text = "手机铃声的格式"
                mDataBinding.tvContent.text = getString(R.string.article_ringtone_format)
                mDataBinding.ivBanner.setImageResource(R.drawable.ic_article_ringtone_format)
            }

        }
    }

    override fun lazyLoadData() {

    }

}
