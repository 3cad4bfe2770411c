/*
 * Shows search results for a keyword passed in the fragment arguments, in a list or a two-column
 * grid depending on AppFlavor. Pull-to-refresh and load-more call the view model's reload and
 * loadNextPage. Four LiveData observers then fill or extend whichever adapter was created, switch
 * the empty state and stop the refresh animation through the stored refreshLayout. Tapping an
 * item, or the play panel in the feedback flavor, turns the whole current list into a playlist
 * handed to playerViewModel and opens PlayMusicActivity.
 */
package com.obsadex.play.ui.search.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsadex.play.databinding.FragmentSearchResultBinding
import com.obsadex.play.ui.home.adapter.HomeCopyRingtoneAdapter
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.obsadex.play.ui.play.activity.PlayMusicActivity
import com.obsadex.play.ui.search.adapter.SearchResultAdapter
import com.obsadex.play.ui.search.viewmodel.SearchResultViewModel
import com.cssq.base.base.AdBaseLazyFragment
import com.cssq.base.util.ToastUtil
import com.whcy.musicfree.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import snow.player.audio.MusicItem
import snow.player.lifecycle.PlayerViewModel
import snow.player.playlist.Playlist
import unnamed.AppFlavor
import unnamed.DecorationOrientation
import unnamed.DimenUtils
import unnamed.PlayerBinder
import unnamed.divider
import unnamed.hide
import unnamed.show

class SearchResultFragment : AdBaseLazyFragment<SearchResultViewModel, FragmentSearchResultBinding>(),
    OnRefreshListener, OnLoadMoreListener {

    /**
     * Only one of these two adapters is ever created, chosen by flavor in initView, so every call
     * on the other one is skipped by the safe-call operator.
     */
    private var searchAdapter: SearchResultAdapter? = null
    private var copyAdapter: HomeCopyRingtoneAdapter? = null
    /**
     * Stays null until the first onRefresh or onLoadMore callback, so finishRefresh or
     * finishLoadMore calls from observers before then do nothing.
     */
    var refreshLayout: RefreshLayout? = null
        private set
    /**
     * Falls back to an empty string when the argument is missing, and that value is passed to the
     * view model unchanged.
     */
    private var keyword: String = ""

    companion object {
        /**
         * Stores the keyword under the same "keyword" key that initView reads back.
         */
        fun newInstance(keyword: String): SearchResultFragment {
            val fragment = SearchResultFragment()
            val bundle = Bundle()
            bundle.putString("keyword", keyword)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Scoped to this fragment, created on first use in initView and reused by every playMusic
     * call.
     */
    private val playerViewModel by lazy {
        ViewModelProvider(this).get(PlayerViewModel::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initView() {
        PlayerBinder.bind(requireContext(), playerViewModel)
        keyword = arguments?.getString("keyword") ?: ""
        mViewModel.setKeyword(keyword)
        val recyclerView = mDataBinding.recyclerView
        // Feedback and grid flavors use copyAdapter and all others use searchAdapter; the same
        // test appears in playMusic and the observers and must stay in step with this one.
        if (AppFlavor.isFeedbackFlavor() || AppFlavor.isGridFlavor()) {
            copyAdapter = HomeCopyRingtoneAdapter()
        } else {
            searchAdapter = SearchResultAdapter()
        }

        if (AppFlavor.isGridFlavor()) {
            recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
            recyclerView.divider {
                setDivider(12, true)
                orientation = DecorationOrientation.GRID
            }
        } else {
            //设置LayoutManager
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            // The value passed to m is chosen by the first matching flavor; for example, a
            // roomy-list build gets dpToPx(15), and a flavor matching none of these gets
            // dpToPx(16).
            val builder = HorizontalDividerItemDecoration.Builder(requireContext())
                .j(0)
            if (AppFlavor.isCompactListFlavor() || AppFlavor.isFeedbackFlavor()) {
                builder.m(DimenUtils.dpToPx(10))
            } else if (AppFlavor.isSpacedListFlavor() || AppFlavor.isPaddedListFlavor()) {
                builder.m(DimenUtils.dpToPx(12))
            } else if (AppFlavor.isFlatListFlavor()) {
                builder.m(DimenUtils.dpToPx(0))
            } else if (AppFlavor.isSplitResultFlavor()) {
                builder.m(DimenUtils.dpToPx(24))
            } else if (AppFlavor.isRoomyListFlavor()) {
                builder.m(DimenUtils.dpToPx(15))
            } else {
                builder.m(DimenUtils.dpToPx(16))
            }
            // showLastDivider also draws a divider after the final row.
            recyclerView.addItemDecoration(builder.showLastDivider().build())
        }
        if (AppFlavor.isFeedbackFlavor() || AppFlavor.isGridFlavor()) {
            recyclerView.adapter = copyAdapter
            // getOrNull and the safe cast give a null id for an out-of-range position or an item
            // that is not a RingtoneBean, and playMusic then sends an empty ID extra.
            copyAdapter?.setOnItemClickListener { _, _, position ->
                playMusic((copyAdapter?.data?.getOrNull(position) as? RingtoneBean)?.id, position)
            }
            copyAdapter?.setupForSearch()
        } else {
            recyclerView.adapter = searchAdapter
            searchAdapter?.setOnItemClickListener { _, _, position ->
                playMusic(
                    (searchAdapter?.data?.getOrNull(position) as? RingtoneBean)?.id,
                    position
                )
            }
        }
        // The listeners are registered here, so the autoRefresh call in lazyLoadData only reaches
        // onRefresh once this has run.
        mDataBinding.smartRefresh.setEnableLoadMore(true)
        mDataBinding.smartRefresh.setOnRefreshListener(this)
        mDataBinding.smartRefresh.setOnLoadMoreListener(this)
        //这针对不同类型 - 找不到这种类型
        if (AppFlavor.isFeedbackFlavor()) {
            // The empty panel text embeds the search keyword.
            mDataBinding.root.findViewById<TextView>(R.id.tv_result_content).text =
                "没有找到与“${keyword}”相关的内容"
            // The handler only hides the button and shows a toast; nothing else happens on submit.
            mDataBinding.root.findViewById<View>(com.cssq.base.R.id.tv_submit).setOnClickListener {
                mDataBinding.root.findViewById<View>(com.cssq.base.R.id.tv_submit).hide()
                ToastUtil.showShort("反馈成功")
            }
            mDataBinding.root.findViewById<View>(R.id.ll_play_music).setOnClickListener {
                // Starts from the first entry of the current list with an empty ID extra; this
                // panel is shown only while results are non-empty.
                playMusic("", 0)
            }
        }
    }

    // 将当前列表组装成播放列表，从所选位置开始播放并打开播放页
    private fun playMusic(id: String?, position: Int) {
        // Every item in the active adapter goes into the playlist, not only the tapped one, so
        // position indexes into that full list.
        val builder = Playlist.d()
        if (AppFlavor.isFeedbackFlavor() || AppFlavor.isGridFlavor()) {
            copyAdapter?.data?.forEach {
                builder.a(
                    MusicItem.c().i(it.id)
                        .k(it.musicName)
                        .d(it.singer)
                        .c(it.desc)
                        .f(it.duration.toIntOrNull() ?: 0)
                        .a()
                        .j(it.playCount.toIntOrNull() ?: 0)
                        .l(it.url)
                        .h(it.iconUrl).b()
                )
            }
            // Non-numeric duration or playCount strings become 0, so "180" gives 180 and "" gives
            // 0. If the active adapter is null, the list built here is empty.
            val list = builder.c()
            playerViewModel.t0(list, position, true)
            val intent = Intent(requireContext(), PlayMusicActivity::class.java)
            intent.putExtra("ID", id ?: "")
            startActivity(intent)
        } else {
            searchAdapter?.data?.forEach {
                builder.a(
                    MusicItem.c().i(it.id)
                        .k(it.musicName)
                        .d(it.singer)
                        .c(it.desc)
                        .f(it.duration.toIntOrNull() ?: 0)
                        .a()
                        .j(it.playCount.toIntOrNull() ?: 0)
                        .l(it.url)
                        .h(it.iconUrl).b()
                )
            }

            val list = builder.c()
            playerViewModel.t0(list, position, true)
            val intent = Intent(requireContext(), PlayMusicActivity::class.java)
            intent.putExtra("ID", id ?: "")
            startActivity(intent)
        }
    }

    override fun initDataObserver() {
        // Handles first-page results for every flavor except the split-result one, which uses
        // getSearchResultsAlt below.
        mViewModel.getSearchResults().observe(this) {
            // For an empty page, feedback shows the empty panel and the submit button and hides
            // the play panel. Grid and empty-panel flavors show only the panel, and the remaining
            // non-split flavors put an empty view on searchAdapter.
            if (it.isEmpty()) {// 创建占位布局
                if (AppFlavor.isFeedbackFlavor()) {
                    mDataBinding.root.findViewById<View>(R.id.ll_empty).show()
                    mDataBinding.root.findViewById<View>(com.cssq.base.R.id.tv_submit).show()
                    mDataBinding.root.findViewById<View>(R.id.ll_play_music).hide()
                } else if (AppFlavor.isGridFlavor() || AppFlavor.isEmptyPanelFlavor()) {
                    mDataBinding.root.findViewById<View>(R.id.ll_empty).show()
                } else if (!AppFlavor.isSplitResultFlavor()) {
                    searchAdapter?.setEmptyView(R.layout.common_empty_layout)
                }
            } else {
                if (AppFlavor.isFeedbackFlavor()) {
                    mDataBinding.root.findViewById<View>(R.id.ll_empty).hide()
                    mDataBinding.root.findViewById<View>(R.id.ll_play_music).show()
                } else if (AppFlavor.isGridFlavor() || AppFlavor.isEmptyPanelFlavor()) {
                    mDataBinding.root.findViewById<View>(R.id.ll_empty).hide()
                } else if (!AppFlavor.isSplitResultFlavor()) {
                    searchAdapter?.removeEmptyView()
                }
            }
            // An empty-panel build fails the first test here and fills searchAdapter.
            if (AppFlavor.isFeedbackFlavor() || AppFlavor.isGridFlavor()) {
                copyAdapter?.setList(it)
            } else if (!AppFlavor.isSplitResultFlavor()) {
                searchAdapter?.setList(it)
            }
            // The split-result flavor ends its refresh in the getSearchResultsAlt observer
            // instead.
            if (!AppFlavor.isSplitResultFlavor()) refreshLayout?.finishRefresh()
        }
        // Appends the next page rather than replacing the list.
        mViewModel.getMoreResults().observe(this) {
            if (AppFlavor.isFeedbackFlavor() || AppFlavor.isGridFlavor()) {
                copyAdapter?.addData(it)
            } else if (!AppFlavor.isSplitResultFlavor()) {
                searchAdapter?.addData(it)
            }
            if (!AppFlavor.isSplitResultFlavor()) refreshLayout?.finishLoadMore()
        }
        // Only the split-result flavor changes the list here, but finishRefresh below runs for
        // every flavor whenever this stream emits.
        mViewModel.getSearchResultsAlt().observe(this) {
            if (AppFlavor.isSplitResultFlavor()) {
                if (it.isEmpty()) {
                    // The empty view is built in code so that its text can be changed before it is
                    // attached.
                    val emptyView = LayoutInflater.from(requireContext())
                        .inflate(R.layout.common_empty_layout, null)
                    emptyView.findViewById<TextView>(R.id.tv_empty_text)
                        ?.setText("暂未搜索到相关内容")
                    searchAdapter?.run {
                        setEmptyView(emptyView)
                    }
                } else {
                    searchAdapter?.removeEmptyView()
                }
                searchAdapter?.run {
                    setList(it)
                }
            }
            refreshLayout?.finishRefresh()
        }
        // Appends for the split-result and empty-panel flavors, and always ends the load-more
        // animation.
        mViewModel.getMoreResultsAlt().observe(this) {
            if (AppFlavor.isSplitResultFlavor() || AppFlavor.isEmptyPanelFlavor()) searchAdapter?.addData(it)
            refreshLayout?.finishLoadMore()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_result
    }

    override fun lazyLoadData() {
        // autoRefresh shows the refresh header and calls onRefresh, which is what loads the first
        // page.
        mDataBinding.smartRefresh.autoRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Kept so that the observers can stop this load-more once the next page arrives.
        this.refreshLayout = refreshLayout
        mViewModel.loadNextPage()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Kept so that the observers can stop this refresh once results arrive.
        this.refreshLayout = refreshLayout
        mViewModel.reload()
    }
}
