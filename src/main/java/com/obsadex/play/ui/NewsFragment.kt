/*
 * Shows a news page. lazyLoadData asks the view model for banner, news and music news data and
 * starts a feed ad. initDataObserver's observers put each result into the banner, the news list
 * and two hot title blocks. Every click on a banner page, a list row or a hot title opens
 * WebViewActivity with that item's link_url.
 */
package com.obsadex.play.ui

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.obsadex.play.databinding.FragmentNewsBinding
import com.obsadex.play.repository.bean.NewsBeanItem
import com.obsadex.play.ui.search.adapter.ImageTitleAdapter
import com.obsadex.play.ui.search.adapter.MusicNewsFirstAdapter
import com.obsadex.play.ui.search.adapter.NewsAdapter
import com.obsadex.play.ui.search.viewmodel.NewsFragmentViewModel
import com.obsadex.play.ui.web.WebViewActivity
import com.cssq.base.base.AdBaseLazyFragment
import com.gyf.immersionbar.ImmersionBar
import com.whcy.musicfree.R
import unnamed.dpToPx
import unnamed.toColor

class NewsFragment : AdBaseLazyFragment<NewsFragmentViewModel, FragmentNewsBinding>() {


    companion object {
        fun newInstance() = NewsFragment()
    }


    private val musicNewsAdapter = MusicNewsFirstAdapter()

    override fun getLayoutId() = R.layout.fragment_news



    override fun initView() {
        // Passes tv_title to ImmersionBar as the title bar, so that view is laid out below the
        // status bar.
        ImmersionBar.with(this).titleBar(com.cssq.base.R.id.tv_title).init()
    }

    override fun initDataObserver() {
        mViewModel.newsData.observe(this){
            // Each emission builds a new adapter and replaces rvNews' adapter, so the list shows
            // only the latest emitted data.
            val newsAdapter = NewsAdapter()
            newsAdapter.setOnItemClickListener { adapter, _, position ->
                val item = adapter.data[position] as NewsBeanItem
                WebViewActivity.start(requireContext(), item.link_url)
            }
            newsAdapter.setList(it)
            mDataBinding.rvNews.adapter = newsAdapter
        }

        // The two hot blocks show eight items (indices 0 to 7); a shorter list shows no hot block.
        mViewModel.musicNewsData.observe(this){
            if (it.size < 8) return@observe
            // The same four-title layout is inflated twice: the first copy takes items 0 to 3, the
            // second takes items 4 to 7.
            val inflate1 = LayoutInflater.from(requireContext()).inflate(R.layout.item_music_news_list, null)
            val tvTitle1 = inflate1.findViewById<TextView>(R.id.tv_title1)
            val tvTitle2 = inflate1.findViewById<TextView>(R.id.tv_title2)
            val tvTitle3 = inflate1.findViewById<TextView>(R.id.tv_title3)
            val tvTitle4 = inflate1.findViewById<TextView>(R.id.tv_title4)

            tvTitle1.text = it[0].title
            // The click lambdas rename their view parameter to _, so it still refers to the
            // emitted list and each click opens that entry's link.
            tvTitle1.setOnClickListener { _ -> WebViewActivity.start(requireContext(), it[0].link_url) }
            tvTitle2.text = it[1].title
            tvTitle2.setOnClickListener { _ -> WebViewActivity.start(requireContext(), it[1].link_url) }
            tvTitle3.text = it[2].title
            tvTitle3.setOnClickListener { _ -> WebViewActivity.start(requireContext(), it[2].link_url) }
            tvTitle4.text =  it[3].title
            tvTitle4.setOnClickListener { _ -> WebViewActivity.start(requireContext(), it[3].link_url) }


            val inflate2 = LayoutInflater.from(requireContext()).inflate(R.layout.item_music_news_list, null)
            val tvTitle5 = inflate2.findViewById<TextView>(R.id.tv_title1)
            val tvTitle6 = inflate2.findViewById<TextView>(R.id.tv_title2)
            val tvTitle7 = inflate2.findViewById<TextView>(R.id.tv_title3)
            val tvTitle8 = inflate2.findViewById<TextView>(R.id.tv_title4)

            tvTitle5.text = it[4].title
            tvTitle5.setOnClickListener { _ -> WebViewActivity.start(requireContext(), it[4].link_url) }
            tvTitle6.text = it[5].title
            tvTitle6.setOnClickListener { _ -> WebViewActivity.start(requireContext(), it[5].link_url) }
            tvTitle7.text = it[6].title
            tvTitle7.setOnClickListener { _ -> WebViewActivity.start(requireContext(), it[6].link_url) }
            tvTitle8.text = it[7].title
            tvTitle8.setOnClickListener { _ -> WebViewActivity.start(requireContext(), it[7].link_url) }

            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Only the first block gets the 12 dp end margin, which separates it from the second;
            // the second keeps the default params of llNews.
            layoutParams.marginEnd = 12.dpToPx(requireContext())

            inflate1.layoutParams = layoutParams
            // addView appends without clearing llNews, so each further musicNewsData emission of
            // eight or more items adds two more blocks.
            mDataBinding.llNews.addView(inflate1)


            mDataBinding.llNews.addView(inflate2)

        }

        mViewModel.bannerData.observe(this){
            // Each emission rebuilds the banner on the same view. The indicator view comes from
            // the layout rather than being placed inside the banner.
            mDataBinding.banner
                .addBannerLifecycleObserver(this)
                .setAdapter(ImageTitleAdapter(it))
                .setIndicator(mDataBinding.indicator, false)
                .setIndicatorRadius(8)
                .setBannerRound(15f)
                .setIndicatorSelectedColor("#ffffff".toColor())
                .setIndicatorNormalColor("#66ffffff".toColor())
                .setIndicatorSelectedWidth(10)
                .setIndicatorNormalWidth(10)
                .setOnBannerListener { data, _ ->
                    val item = data as NewsBeanItem
                    // ImageTitleAdapter is built from the emitted list, so each banner entry is
                    // cast back to NewsBeanItem to get its link.
                    WebViewActivity.start(requireContext(), item.link_url)
                }
        }
    }

    override fun lazyLoadData() {
        // Only starts the three requests; the results arrive through the observers registered in
        // initDataObserver.
        mViewModel.getBanner()
        mViewModel.getNews()
        mViewModel.getMusicNews()

        adStartFeed(mDataBinding.flAd)
    }


}
