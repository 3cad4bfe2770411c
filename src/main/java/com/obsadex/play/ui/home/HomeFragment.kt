/*
 * Builds the home screen: a song list with pull-to-refresh and load-more, plus banner, featured
 * and rank sections chosen by the isVariant flags. HomeFragmentViewModel LiveData fill the
 * adapters, and each adapter write goes through ?., so updates that arrive before initView or a
 * section initializer has created that adapter are dropped. The refresh layout saved in onRefresh
 * or onLoadMore is finished by the ring list observers once data arrives. Any song tap turns its
 * whole list into MusicItem objects, passes them to the fragment's PlayerViewModel and opens
 * PlayMusicActivity. The player view model is bound in initVar, and one of its LiveData shows or
 * hides the bottom bar container.
 */
package com.obsadex.play.ui.home

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obsadex.play.databinding.FragmentHomeBinding
import com.obsadex.play.event.RefreshListEvent
import com.obsadex.play.ui.StubActivity
import com.obsadex.play.ui.article.ArticleDetailFragment
import com.obsadex.play.ui.home.adapter.HomeRingtoneAdapter
import com.obsadex.play.ui.home.adapter.HomeSelectedAdapter
import com.obsadex.play.ui.home.adapter.HomeWplayRankAdapter
import com.obsadex.play.ui.home.viewmodel.HomeFragmentViewModel
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.obsadex.play.ui.mymusic.activity.LoveActivity
import com.obsadex.play.ui.mymusic.activity.OftenActivity
import com.obsadex.play.ui.mymusic.activity.RecentlyActivity
import com.obsadex.play.ui.play.activity.PlayMusicActivity
import com.obsadex.play.ui.play.fragment.BottomBarFragment
import com.obsadex.play.ui.rank.activity.FeatureRankActivity
import com.obsadex.play.ui.rank.fragment.RankFragment
import com.obsadex.play.ui.search.SearchActivity
import com.obsadex.play.view.decoration.GridSpacingItemDecoration
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.whcy.musicfree.R
import com.cssq.base.base.AdBaseLazyFragment
import com.gyf.immersionbar.ImmersionBar
import com.bumptech.glide.Glide
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import snow.player.audio.MusicItem
import snow.player.lifecycle.PlayerViewModel
import snow.player.playlist.Playlist
import unnamed.DimenUtils
import unnamed.FrameVisibility
import unnamed.MusicCollectionRepository
import unnamed.OftenRepository
import unnamed.PlayerBinder
import unnamed.Refreshable
import unnamed.RecentlyRepository
import unnamed.click
import unnamed.divider
import unnamed.hide
import unnamed.isVariantA
import unnamed.isVariantB
import unnamed.isVariantC
import unnamed.isVariantD
import unnamed.isVariantE
import unnamed.show

/**
 * 首页
 */
class HomeFragment : AdBaseLazyFragment<HomeFragmentViewModel, FragmentHomeBinding>(),
    OnRefreshListener, OnLoadMoreListener, Refreshable {

    /**
     * Created in initView. The observers, the play buttons, onVisible and the event handler all
     * reach it through ?., so none of them act before it exists.
     */
    private var ringtoneAdapter: HomeRingtoneAdapter? = null
    /**
     * Only created by initSelectedList, which runs for isVariantC and isVariantB. In other
     * variants, recommendSongs updates have no adapter to land in.
     */
    private var selectedAdapter: HomeSelectedAdapter? = null

    /**
     * Scoped to this fragment through ViewModelProvider(this). The same instance is bound in
     * initVar, observed for the bottom bar and used by both play paths.
     */
    private val playerViewModel by lazy {
        ViewModelProvider(this)[PlayerViewModel::class.java]
    }
    /**
     * Created by initRankList, which only runs for isVariantB and isVariantA.
     */
    private var wplayRankAdapter: HomeWplayRankAdapter? = null

    /**
     * Null until the first onRefresh or onLoadMore. The observers use it to end the pull or
     * load-more state, so data that arrives before any of those calls has nothing to finish.
     */
    var refreshLayout: RefreshLayout? = null
        private set

    override fun getLayoutId() = R.layout.fragment_home

    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * Shows two local banner drawables. The tapped position picks the article type that
     * ArticleDetailFragment receives inside StubActivity.
     */
    private fun initBanner() {
        val datas: MutableList<Int> = mutableListOf(R.drawable.ic_home_banner_1, R.drawable.ic_home_banner_2)
        val banner = fv(R.id.banner) as Banner<Int, BannerImageAdapter<Int>>
        val adapter = object : BannerImageAdapter<Int>(datas) {
            override fun onBindView(
                holder: BannerImageHolder,
                data: Int,
                position: Int,
                size: Int
            ) {
                // Each banner item is a drawable resource id. It is loaded through Glide and
                // stretched with FIT_XY to fill the image view.
                Glide.with(holder.itemView).load(data).into(holder.imageView)
                holder.imageView.scaleType = ImageView.ScaleType.FIT_XY
            }
        }
        banner.setAdapter(adapter).addBannerLifecycleObserver(this)
            .setIndicator(RectangleIndicator(requireContext()))
        // Positions follow the data list. Position 0 opens the article with type 0 and position 1
        // with type 1. Any other position does nothing, so a third drawable would need its own
        // case here.
        adapter.setOnBannerListener(OnBannerListener { data, position ->
            when (position) {
                0 -> {
                    StubActivity.start(requireContext(), ArticleDetailFragment::class.java.name) {
                        it.putInt("type", 0)
                    }
                }
                1 -> {
                    StubActivity.start(requireContext(), ArticleDetailFragment::class.java.name) {
                        it.putInt("type", 1)
                    }
                }
                else -> {}
            }
        })
    }

    /**
     * Sets up the vertical rank list. Each adapter row holds one ranking's song list, and child
     * clicks either open that ranking or start playing it.
     */
    private fun initRankList() {
        val rvRank = mDataBinding.root.findViewById<RecyclerView>(R.id.rcv_rank)
        wplayRankAdapter = HomeWplayRankAdapter()
        rvRank.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        rvRank.adapter = wplayRankAdapter
        // Only isVariantA adds the RankDividerInitializer decoration.
        if (isVariantA) {
            rvRank.divider(RankDividerInitializer)
        }
        // Child clicks fire only for these ids. Any id the when below handles must also be
        // registered here.
        wplayRankAdapter?.addChildClickViewIds(R.id.ll_music_name_singer1,
            R.id.ll_music_name_singer2,
            R.id.ll_music_name_singer3,
            R.id.tv_more,
            R.id.imageView,
            R.id.tv_rank)
        // Each row's data is read as that ranking's ArrayList<RingtoneBean>, looked up by the
        // clicked position.
        wplayRankAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val datas: ArrayList<RingtoneBean> =
                wplayRankAdapter?.data?.getOrNull(position) as ArrayList<RingtoneBean>
            // The title comes from the row position alone, so the row order must match the ranking
            // order. Under isVariantA row 1 is 精选榜, otherwise it is 新歌榜. A tap in row 2 sends 流行榜
            // in both cases. Rows past 2 fall back to 热歌榜.
            var title = if (isVariantA) {when (position) {
                0 -> "热歌榜"
                1 -> "精选榜"
                2 -> "流行榜"
                else -> "热歌榜"
            }}else {
                when (position) {
                    0 -> "热歌榜"
                    1 -> "新歌榜"
                    2 -> "流行榜"
                    else -> "热歌榜"
                }
            }
            // Song rows and tv_more open the ranking. Under isVariantA this is RankFragment inside
            // StubActivity with title and is_home. Otherwise it is FeatureRankActivity with the
            // same title and true.
            when (view.id) {
                R.id.ll_music_name_singer1, R.id.ll_music_name_singer2, R.id.ll_music_name_singer3, R.id.tv_more -> {
                    if (isVariantA) {
                        StubActivity.start(requireContext(), RankFragment::class.java.name) {
                            it.putString("title", title)
                            it.putBoolean("is_home", true)
                        }
                    } else {
                        FeatureRankActivity.startActivity(requireContext(), title, true)
                    }
                }
                // tv_rank only opens the ranking under isVariantA. In other variants the tap does
                // nothing.
                R.id.tv_rank -> {
                    if (isVariantA) {
                        StubActivity.start(requireContext(), RankFragment::class.java.name) {
                            it.putString("title", title)
                            it.putBoolean("is_home", true)
                        }
                    } }
                // The image plays the whole ranking from its first song. datas[0] requires the row
                // to hold at least one song.
                R.id.imageView -> {
                    playSongs(datas[0].id, 0, datas.toList())
                }
            }
        }

    }


    /**
     * Sets up the featured list. Under isVariantB it is a 3-column grid with
     * GridSpacingItemDecoration at dp(15). Otherwise it is a horizontal row with a
     * VerticalDividerItemDecoration.
     */
    private fun initSelectedList() {
        val rvSelected = mDataBinding.root.findViewById<RecyclerView>(R.id.rcv_selected)
        selectedAdapter = HomeSelectedAdapter()
        if (isVariantB) {
            rvSelected.layoutManager = GridLayoutManager(requireContext(), 3)
            // The itemDecorationCount check keeps a second call from stacking another decoration
            // on the same RecyclerView.
            if (rvSelected.itemDecorationCount <= 0) {
                rvSelected.addItemDecoration(
                    GridSpacingItemDecoration(
                        3, DimenUtils.dp(15), false
                    )
                )
            }
        } else {
            rvSelected.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            if (rvSelected.itemDecorationCount <= 0) {
                rvSelected.addItemDecoration(VerticalDividerItemDecoration.Builder(requireContext())
                    .j(0).m(DimenUtils.dp(15)).p())
            }
        }

        rvSelected.adapter = selectedAdapter
        // A tap plays the whole featured list, starting at the tapped position. songId is null
        // when that item is missing or not a RingtoneBean, and playSongs then sends an empty ID.
        selectedAdapter?.setOnItemClickListener { _, _, position ->
            val songId =   selectedAdapter?.data?.let { it.getOrNull(position) as? RingtoneBean }?.id
            //添加全部到播放列表
            val list =   selectedAdapter?.data ?: emptyList()
            playSongs( songId, position, list)
        }
    }

    /**
     * Every observer uses the fragment itself as its lifecycle owner and writes through the
     * nullable adapters.
     */
    override fun initDataObserver() {
        // A fresh first page replaces the rows and ends the pull-to-refresh. An empty page shows
        // common_empty_layout in place of rows, and a non-empty one removes it again.
        mViewModel.ringList.observe(this, Observer { list ->
            if (list.isEmpty()) {
                ringtoneAdapter?.setEmptyView(R.layout.common_empty_layout)
            } else {
                ringtoneAdapter?.removeEmptyView()
            }
            ringtoneAdapter?.setList(list)

            refreshLayout?.finishRefresh()
        })

        // Load-more pages are appended rather than replaced, and each one ends the load-more
        // state.
        mViewModel.moreRings.observe(this, Observer { list ->
            ringtoneAdapter?.addData(list)
            refreshLayout?.finishLoadMore()
        })

        // The container holding BottomBarFragment is hidden while the observed value is null and
        // shown otherwise.
        playerViewModel.S().observe(this, Observer {
            if (it == null) {
                mDataBinding.fragmentContainer.hide()
            } else {
                mDataBinding.fragmentContainer.show()
            }
        })

        // This update is dropped unless initSelectedList has created selectedAdapter.
        mViewModel.recommendSongs.observe(this, Observer { list ->
            selectedAdapter?.setList(list)
        })

        // This update is dropped unless initRankList has created wplayRankAdapter.
        mViewModel.rankLists.observe(this, Observer {
                list -> wplayRankAdapter?.setList(list)

        })
    }

    /**
     * Hands playerViewModel to PlayerBinder.bind with this context. The play methods and the
     * bottom-bar observer then use that same instance.
     */
    override fun initVar() {
        super.initVar()
        PlayerBinder.bind(requireContext(), playerViewModel)
    }

    override fun initView() {
        // Under isVariantA the status bar is made transparent without a title bar. The other
        // variants also pass the binding's titleBar to ImmersionBar.
        if (isVariantA) {
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init()
        } else {
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).titleBar(mDataBinding.titleBar).init()
        }


        mDataBinding.run {

            // Only isVariantD wires the recently, often and love shortcuts. Their counts are
            // filled in on each onResume.
            if (isVariantD) {
                root.findViewById<View>(R.id.sll_recently)?.click {
                    startActivity(Intent(requireActivity(), RecentlyActivity::class.java))
                }
                root.findViewById<View>(R.id.sll_often)?.click {
                    startActivity(Intent(requireActivity(), OftenActivity::class.java))
                }
                root.findViewById<View>(R.id.sll_love)?.click {
                    startActivity(Intent(requireActivity(), LoveActivity::class.java))
                }
                root.findViewById<View>(R.id.tv_play_home).click {
                    playAll()
                }
            }

            searchBar.setOnClickListener {
                SearchActivity.startActivity(requireContext())
            }

            // Plays the ringtone list from position 0. With no data the id is null, the list is
            // empty and the player screen still opens.
            btnPlayAll.setOnClickListener {
                //播放第一首歌
                val firstSongId = ringtoneAdapter?.data?.let { it.getOrNull(0) as? RingtoneBean }?.id
                //添加全部到播放列表
                val list = ringtoneAdapter?.data ?: emptyList()
                playSongs( firstSongId, 0, list)

            }

            val rv = rvRingtone

            ringtoneAdapter = HomeRingtoneAdapter()
            // Under isVariantA the list is a two-column grid with GridDecorationInitializer.
            // Otherwise it is a single column, and the divider builder's m gets dp(10) for
            // isVariantC or isVariantB, dp(15) for isVariantD and dp(16) for the rest.
            if (isVariantA) {
                rv.layoutManager = GridLayoutManager(requireContext(), 2)
                rv.divider(GridDecorationInitializer)
            } else {
                rv.layoutManager = LinearLayoutManager(requireContext())
                val divider = HorizontalDividerItemDecoration.Builder(requireContext())
                    .j(0)
                if (isVariantC || isVariantB) {
                    divider.m(DimenUtils.dp(10))
                } else if (isVariantD) {
                    divider.m(DimenUtils.dp(15))
                } else {
                    divider.m(DimenUtils.dp(16))
                }
                rv.addItemDecoration(divider.showLastDivider().p())
            }

            rv.adapter = ringtoneAdapter
            // Tapping a song plays the whole loaded list from that position, the same way as the
            // featured list.
            ringtoneAdapter?.setOnItemClickListener { adapter, view, position ->
                val songId =  ringtoneAdapter?.data?.let { it.getOrNull(position) as? RingtoneBean }?.id
                //添加全部到播放列表
                val list = ringtoneAdapter?.data ?: emptyList()
                playSongs( songId, position, list)
            }

            // The footer is inflated for every variant but only attached when isVariantD is off.
            val vFooter = LayoutInflater.from(requireContext())
                .inflate(R.layout.foot_recently_layout, null)
            if (!isVariantD) {
                ringtoneAdapter?.addFooterView(vFooter)
            }


            // This fragment is both the refresh and the load-more listener, so pulls end in
            // onRefresh and onLoadMore.
            smartRefreshLayout.setEnableLoadMore(true)
            smartRefreshLayout.setOnRefreshListener(this@HomeFragment)
            smartRefreshLayout.setOnLoadMoreListener(this@HomeFragment)

            // BottomBarFragment is put into fragmentContainer, whose visibility the player
            // observer controls. Because it uses replace, running this again swaps the fragment
            // rather than stacking another.
            childFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, BottomBarFragment())
                .commit()

            // Variant sections: isVariantC gets the featured list only, and isVariantB gets
            // featured, ranking and a play-all label. isVariantE gets only the play-all label, and
            // isVariantA gets the banner and ranking. The chain stops at the first true flag, so
            // this order decides which one wins when several are true.
            if (isVariantC) {
                //精选歌单的列表
                initSelectedList()
            }
            else if (isVariantB) {
                //精选歌单的列表
                initSelectedList()
                //排行榜
                initRankList()
                requireView().findViewById<View>(R.id.tv_play_home).click {
                    playAll()
                }
            }
            else  if (isVariantE) {
                val variantEText = requireView().findViewById<TextView>(R.id.tv_play_home)

                variantEText.setOnClickListener {
                    playAll()
                }
            }
            else if (isVariantA) {
                //初始化banner
                initBanner()
                initRankList()

            }
            // The shortcuts that this variant left without a click belong to other variants.
            FrameVisibility.hideUnjoined(sllRecently, sllOften, sllLove, tvPlayHome)

        }
    }

    /**
     * Turns every loaded ringtone into a MusicItem in adapter order. With no adapter or no data
     * the list stays empty, and the player screen still opens.
     */
    private fun playAll() {
        val playlist = Playlist.d()
        ringtoneAdapter?.data?.let {
            it.forEach { item ->
                // 构造 MusicItem 对象
                val musicItem = item.run {
                    // duration and playCount are strings. Any value that is not a whole number
                    // becomes 0, so "3:20" gives 0 while "200" stays 200.
                    MusicItem.c()
                        .i(id)
                        .k(musicName)
                        .d(singer)
                        .c(desc)
                        .f(duration.toIntOrNull() ?: 0)
                        .a()
                        // 设置播放次数
                        .j(playCount.toIntOrNull() ?: 0)
                        .l(url)
                        .h(iconUrl)
                        .b()
                }

                playlist.a(musicItem)
            }
        }

        val songList = playlist.c()
        // Unlike playSongs, this passes no start position and no song ID.
        playerViewModel.u0(songList,true)
        startActivity(Intent(requireContext(), PlayMusicActivity::class.java))
    }
    /**
     *  传入歌曲列表，以及播放的歌曲id和歌曲
     */
    private fun playSongs(songId: String?, pos: Int, data: List<RingtoneBean>) {

        // Builds the MusicItems the same way as playAll. pos indexes into this same data list, so
        // callers take both from the list the tap read.
        val playlist = Playlist.d()

        data.let {
            it.forEach { item ->
                // 构造 MusicItem 对象
                val musicItem = item.run {
                    MusicItem.c()
                        .i(id)
                        .k(musicName)
                        .d(singer)
                        .c(desc)
                        .f(duration.toIntOrNull() ?: 0)
                        .a()
                        // 设置播放次数
                        .j(playCount.toIntOrNull() ?: 0)
                        .l(url)
                        .h(iconUrl)
                        .b()
                }

                playlist.a(musicItem)
            }
        }
        val songList = playlist.c()
        // The whole list goes to t0 together with the start index. For example, a tap on row 3
        // plays the list from its fourth item.
        playerViewModel.t0(songList, pos, true)
        val intent = Intent(requireContext(), PlayMusicActivity::class.java)
        // A null songId is sent as an empty string, so the extra is always present.
        intent.putExtra("ID", songId ?: "")
        startActivity(intent)
    }

    /** MainActivity's call once the start chain is done: the first page again, if the list is up. */
    override fun refresh() {
        // view is null before onCreateView and after the view is destroyed, so a call at those
        // times is ignored.
        if (view != null) mViewModel.refresh()
    }

    /**
     * Keeps the layout so the ringList observer can end the pull. Under isVariantA the rankings
     * are reloaded as well, while isVariantB only loads them in lazyLoadData.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        this.refreshLayout = refreshLayout
        mViewModel.refresh()
        if (isVariantA) {
            mViewModel.getRankList()
        }
    }

    /**
     * The moreRings observer appends the next page and ends this load.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        this.refreshLayout = refreshLayout
        mViewModel.loadMore()
    }

    /**
     * Calls enableFeedAd every time the fragment becomes visible. Nothing happens until initView
     * has created the adapter.
     */
    override fun onVisible() {
      ringtoneAdapter?.enableFeedAd()
    }

    /**
     * autoRefresh starts the first page for every variant. isVariantB and isVariantA also pass
     * fl_ad to adStartFeed and load the rankings, while isVariantD only passes fl_ad. The other
     * variants do neither.
     */
    override fun lazyLoadData() {
        mDataBinding.smartRefreshLayout.autoRefresh()
        if (isVariantB) {
            //排行榜
            val flAd = mDataBinding.root.findViewById<ViewGroup>(R.id.fl_ad)
           adStartFeed(flAd)
            mViewModel.getRankList()

        } else   if (isVariantA) {
            //排行榜
            val flAd = fv(R.id.fl_ad) as ViewGroup
            adStartFeed(flAd)
            mViewModel.getRankList()

        }
        else if (isVariantD) {
            val flAd = mDataBinding.root.findViewById<ViewGroup>(R.id.fl_ad)
            adStartFeed(flAd)
        }

    }

    override fun onResume() {
        super.onResume()

        // The shortcut counts are reloaded on every resume, so returning from another screen shows
        // the current numbers.
        if (isVariantD) {
            loadRecentlyData()
            loadOftenData()
            loadLoveData()
        }

    }

    private fun loadLoveData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The repository is read on IO and the labels are set back on Main; the view's scope
            // ends the read when the view is gone.
            withContext(Dispatchers.IO) {
                val getLoveList = MusicCollectionRepository.instance.fetchAll()
                withContext(Dispatchers.Main) {
                    // A null or empty list shows 0. Otherwise the list size is shown, so 7 entries
                    // show "7".
                    if (!getLoveList.isNullOrEmpty()) {
                        val tvNumLove = requireView().findViewById<TextView>(R.id.tv_num_love)
                        tvNumLove?.text = getLoveList.size.toString()
                    } else {
                        val tvNumLove = requireView().findViewById<TextView>(R.id.tv_num_love)
                        tvNumLove?.text = "0"
                    }
                }
            }
        }
    }

    /**
     * Uses the same IO-then-Main pattern as loadLoveData, filling tv_num_often, with 0 for a null
     * or empty list.
     */
    private fun loadOftenData() {
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val getOftenList = OftenRepository.loadOftenList()
                withContext(Dispatchers.Main) {
                    if (getOftenList.isNullOrEmpty()) {
                        val tvNumOften = requireView().findViewById<TextView>(R.id.tv_num_often)
                        tvNumOften?.text = "0"

                    } else {
                        val tvNumOften = requireView().findViewById<TextView>(R.id.tv_num_often)
                        tvNumOften?.text = getOftenList.size.toString()
                    }
                }
            }
        }
    }

    /**
     * EventBus delivers each RefreshListEvent on the main thread. The rows are redrawn from the
     * adapter's current data, and nothing is fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reloadData(event: RefreshListEvent) {
        ringtoneAdapter?.notifyDataSetChanged()
    }

    override fun regEvent(): Boolean {
        return true
    }

    /**
     * Fills tv_num_recently the same way as the love and often counts. It runs inside the view's
     * lifecycle scope, so the read stops when the view is gone.
     */
    private fun  loadRecentlyData() {
        viewLifecycleOwner.lifecycleScope.launch {
            //耗时任务切换到IO
            withContext(Dispatchers.IO) {
                val getRecentlyList = RecentlyRepository.instance.fetchAll()
                //更新主线程UI数据
                withContext(Dispatchers.Main) {
                    if (!getRecentlyList.isNullOrEmpty()) {
                        val tvNumRecently = requireView().findViewById<TextView>(R.id.tv_num_recently)
                        tvNumRecently?.text = getRecentlyList.size.toString()
                    }else {
                        val tvNumRecently = requireView().findViewById<TextView>(R.id.tv_num_recently)
                        tvNumRecently?.text = "0"
                    }
                }
            }
        }


    }
}
