/*
 * Builds and runs the app's main screen: a bottom tab bar over a ViewPager2 whose pages, icons and
 * titles are chosen by AgreementState flavor checks. initView first calls buildTabs to fill three
 * parallel lists, then adds one tab view per page, attaches an adapter that hands out the prebuilt
 * fragments, turns off swiping and selects the starting tab. Tab taps go through selectTab, and
 * page changes go through the pager callback. Both update the tabs' selected state and post a
 * PageSelectEvent, and the callback also asks the tab-switch view model whether to show an
 * interstitial ad. The activity also reloads VIP info a few seconds after payment events, exits on
 * a second back press within two seconds, and shows the member-benefit and agreement dialogs,
 * reporting each user choice back to the chain object passed in.
 */
package com.obsadex.play.ui.main

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.obsadex.play.base.BusinessBaseActivity
import com.obsadex.play.databinding.ActivityMainBinding
import com.obsadex.play.event.PageSelectEvent
import com.obsadex.play.event.WeChatAuthEvent
import com.obsadex.play.event.ZFBResultEvent
import com.obsadex.play.teenage.TeenageModeFacade
import com.obsadex.play.ui.NewsFragment
import com.obsadex.play.ui.article.ArticleFragment
import com.obsadex.play.ui.dialog.MemberBenefitsDialogCopy
import com.obsadex.play.ui.home.FrHomeFragment
import com.obsadex.play.ui.home.HomeFragment
import com.obsadex.play.ui.home.HomeGridFragment
import com.obsadex.play.ui.home.NewHomeFragment
import com.obsadex.play.ui.home.QwFreeHomeFragment
import com.obsadex.play.ui.home.WQHomeFragment
import com.obsadex.play.ui.home.WhxmMusicHomeFragment
import com.obsadex.play.ui.local.fragment.LocalMusicFragment
import com.obsadex.play.ui.local.fragment.MusicAndLocalFragment
import com.obsadex.play.ui.mine.fragment.MineFragment
import com.obsadex.play.ui.mine.fragment.WQMineFragment
import com.obsadex.play.ui.mymusic.MyMusicFragment
import com.obsadex.play.ui.mymusic.MyPlayListFragment
import com.obsadex.play.ui.playlists.fragment.PlaylistsFragment
import com.obsadex.play.ui.rank.fragment.FeatureSheetFragment
import com.obsadex.play.ui.rank.fragment.FeaturedRankFragment
import com.obsadex.play.ui.rank.fragment.HotRankFragment
import com.obsadex.play.ui.rank.fragment.RankListFragment
import com.obsadex.play.ui.search.fragment.SearchFragment
import com.obsadex.play.ui.tool.EntertainmentFragment
import com.obsadex.play.ui.tool.MusicLightingFragment
import com.obsadex.play.ui.tool.MusicToolFragment
import com.obsadex.play.ui.wyl.fg.IndexFragment
import com.obsadex.play.ui.wyl.fg.KnowlageFragment
import com.obsadex.play.ui.wyl.fg.LocalFragment
import com.obsadex.play.ui.wyl.fg.MineFragmentCopy
import com.cssq.base.base.AdBridgeInterface
import com.cssq.base.util.MMKVUtil
import com.cssq.base.util.ToastUtil
import com.whcy.musicfree.R
import java.net.HttpURLConnection
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AgreementChain
import unnamed.AgreementDialogs
import unnamed.AgreementState
import unnamed.ActivityCallbacks
import unnamed.AutoBinder
import unnamed.DialogAction
import unnamed.EventBusHolder
import unnamed.InsertAdLauncher
import unnamed.PermissionChain
import unnamed.PermissionDialog
import unnamed.Refreshable
import unnamed.UserSession

class MainActivity : BusinessBaseActivity<MainViewModel, ActivityMainBinding>(), ActivityCallbacks {
    /**
     * Drawable ids, one per tab, in the same order as tabTitles and fragments. buildTabs replaces
     * the whole list and nothing edits it in place. createTabView reads it by page index, so it
     * needs at least one entry per fragment.
     */
    private var tabIcons = ArrayList<Int>()
    /**
     * Tab captions in page order. buildTabs replaces it together with tabIcons and fragments, and
     * createTabView reads it by page index in the same way.
     */
    private var tabTitles = ArrayList<String>()
    /**
     * Each entry is the fragment instance the adapter hands back for that position. After the
     * activity is recreated the pager shows the pages it restored instead, so onChainFinished
     * refreshes the fragment manager's pages, not this list.
     */
    private var fragments = ArrayList<Fragment>()
    /**
     * Assigned only in the isWylFlavor branch of showMemberBenefits. Any read before that
     * assignment throws UninitializedPropertyAccessException. Each call to that branch builds a
     * new dialog and overwrites this field, and the dialog's callbacks read the field when they
     * run, so they dismiss whichever dialog was stored last.
     */
    lateinit var memberBenefitsDialog: MemberBenefitsDialogCopy
    
    // 使用ViewModel管理插屏广告
    private val tabSwitchViewModel: TabSwitchInsertAdViewModel by viewModel()
    
    /**
     * Inflates one bottom-bar cell for page index, fills in its icon and caption from the parallel
     * lists, and wires a click to selectTab. initView calls it once per fragment, in order, so
     * child i of tabLayout always belongs to page i. updateTabViews relies on that order.
     */
    @SuppressLint("InflateParams")
    private fun createTabView(index: Int): View {
        // The view is inflated without a parent, so layout params from the XML root are not
        // applied; the explicit LinearLayout params set below take their place. The lint
        // suppression above covers this null root.
        val tabView = layoutInflater.inflate(R.layout.view_tabhost, null)
        val ivTab = tabView.findViewById<ImageView>(R.id.iv_tab)
        val tvTab = tabView.findViewById<TextView>(R.id.tv_des)
        // An index past the end of tabIcons or tabTitles throws here. This is why every buildTabs
        // branch gives the same count to all three lists.
        ivTab.setImageResource(tabIcons[index])
        tvTab.text = tabTitles[index]

        //  如果是第一个tab
        if (index == 0) {
            //  设置选中状态
            ivTab.isSelected = true
            tvTab.isSelected = true
        }

        // Width 0 with weight 1 shares the bar equally among all cells. With four tabs each one
        // gets a quarter of the width, and with two tabs each gets half.
        val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
        params.weight = 1f
        tabView.layoutParams = params

        //  设置点击事件，切换ViewPager2的当前item
        tabView.setOnClickListener {
            // This call is not forced, so tapping the tab that is already current returns early.
            // Nothing is re-posted and no ad check runs.
            selectTab(index, false)
        }
        return tabView
    }

    /**
     * Fills tabIcons, tabTitles and fragments for the active flavor. The when takes the first
     * flavor check that is true, in the order written. Inside most flavors a hidden-home flag
     * removes the home page. Each branch builds new lists, and the same index in all three lists
     * describes one tab. initView must call this before it reads any of them, because until then
     * the lists are empty and no tabs or pages would be built.
     */
    private fun buildTabs(){

        when {
            // Hot-rank flavor: two pages when home is hidden, otherwise four, with HotRankFragment
            // at index 1. initView opens this flavor on index 1. That is the Hot Rank page in the
            // four-tab layout and MineFragment in the two-tab layout.
            AgreementState.isHotRankFlavor() -> {
                when {
                    AgreementState.isHomeHidden() -> {
                        val icons = listOf(
                            R.drawable.icon_main_tab_2,
                            R.drawable.icon_main_tab_3,
                        )
                        tabIcons = ArrayList(icons)
                        val titles = listOf("本地", "我的")
                        tabTitles = ArrayList(titles)
                        fragments = ArrayList(
                            listOf(
                                LocalMusicFragment.newInstance(),
                                MineFragment.newInstance()
                            )
                        )
                    }
                    else ->{
                        val icons = listOf(
                            R.drawable.icon_main_tab_2,
                            R.drawable.icon_main_tab_0,
                            R.drawable.icon_main_tab_1,
                            R.drawable.icon_main_tab_3
                        )
                        tabIcons = ArrayList(icons)
                        val titles = listOf("本地", "热曲发现", "精选歌单", "我的")
                        tabTitles = ArrayList(titles)

                        fragments = ArrayList(
                            listOf(
                                LocalMusicFragment.newInstance(),
                                HotRankFragment.newInstance(),
                                FeatureSheetFragment.newInstance(),
                                MineFragment.newInstance()
                            )
                        )
                    }
                }
            }
            // News flavor combines two independent flags. Home hidden and news hidden gives 2
            // tabs, home hidden alone gives 3, news hidden alone gives 3, and neither hidden gives
            // 4. LocalMusicFragment and MineFragment appear in every combination.
            AgreementState.isNewsFlavor() ->{
                when {
                    AgreementState.isHomeHidden() ->{
                        when{
                            // Both home and news hidden: only the local and mine pages remain, the
                            // same pair the hot-rank flavor uses when its home is hidden.
                            AgreementState.isNewsHidden() ->{
                                val icons = listOf(
                                    R.drawable.icon_main_tab_2,
                                    R.drawable.icon_main_tab_3,
                                )
                                tabIcons = ArrayList(icons)
                                val titles = listOf("本地", "我的")
                                tabTitles = ArrayList(titles)
                                fragments = ArrayList(
                                    listOf(
                                        LocalMusicFragment.newInstance(),
                                        MineFragment.newInstance()
                                    )
                                )
                            }
                            else ->{
                                val icons = listOf(
                                    R.drawable.icon_main_tab_2,
                                    R.drawable.icon_main_tab_1,
                                    R.drawable.icon_main_tab_3,
                                )
                                tabIcons = ArrayList(icons)
                                val titles = listOf("本地", "资讯", "我的")
                                tabTitles = ArrayList(titles)
                                fragments = ArrayList(
                                    listOf(
                                        LocalMusicFragment.newInstance(),
                                        NewsFragment.newInstance(),
                                        MineFragment.newInstance()
                                    )
                                )
                            }
                        }

                    }
                    else ->{
                        when{
                            AgreementState.isNewsHidden() ->{
                                val icons = listOf(
                                    R.drawable.icon_main_tab_0,
                                    R.drawable.icon_main_tab_2,
                                    R.drawable.icon_main_tab_3,
                                )
                                tabIcons = ArrayList(icons)
                                val titles = listOf("首页", "本地", "我的")
                                tabTitles = ArrayList(titles)
                                fragments = ArrayList(
                                    listOf(
                                        HomeFragment.newInstance(),
                                        LocalMusicFragment.newInstance(),
                                        MineFragment.newInstance()
                                    )
                                )
                            }
                            else ->{
                                val icons = listOf(
                                    R.drawable.icon_main_tab_0,
                                    R.drawable.icon_main_tab_2,
                                    R.drawable.icon_main_tab_1,
                                    R.drawable.icon_main_tab_3,
                                )
                                tabIcons = ArrayList(icons)
                                val titles = listOf("首页", "本地", "资讯", "我的")
                                tabTitles = ArrayList(titles)

                                fragments = ArrayList(
                                    listOf(
                                        HomeFragment.newInstance(),
                                        LocalMusicFragment.newInstance(),
                                        NewsFragment.newInstance(),
                                        MineFragment.newInstance()
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // Featured-rank flavor: HomeFragment and FeaturedRankFragment are added around the
            // local page only when home is not hidden. The local tab's caption here differs from
            // the other flavors' local tab.
            AgreementState.isFeaturedRankFlavor() ->{
                when{
                    AgreementState.isHomeHidden() ->{
                        val icons = listOf(
                            R.drawable.icon_main_tab_2,
                            R.drawable.icon_main_tab_3
                        )
                        tabIcons = ArrayList(icons)
                        val titles = listOf("本地导入", "我的")
                        tabTitles = ArrayList(titles)

                        fragments = ArrayList(
                            listOf(
                                LocalMusicFragment.newInstance(),
                                MineFragment.newInstance()
                            )
                        )
                    }
                    else ->{
                        val icons = listOf(
                            R.drawable.icon_main_tab_0,
                            R.drawable.icon_main_tab_2,
                            R.drawable.icon_main_tab_1,
                            R.drawable.icon_main_tab_3
                        )
                        tabIcons = ArrayList(icons)
                        val titles = listOf("音乐", "本地导入", "精选榜单", "我的")
                        tabTitles = ArrayList(titles)

                        fragments = ArrayList(
                            listOf(
                                HomeFragment.newInstance(),
                                LocalMusicFragment.newInstance(),
                                FeaturedRankFragment.newInstance(),
                                MineFragment.newInstance()
                            )
                        )
                    }
                }
            }
            // Wq flavor uses WQMineFragment instead of MineFragment in both layouts, and
            // WQHomeFragment plus PlaylistsFragment when home is shown.
            AgreementState.isWqFlavor() ->{
                when{
                    AgreementState.isHomeHidden() ->{
                        val icons = listOf(
                            R.drawable.icon_main_tab_1,
                            R.drawable.icon_main_tab_04
                        )
                        tabIcons = ArrayList(icons)
                        val titles = listOf("本地", "我的")
                        tabTitles = ArrayList(titles)

                        fragments = ArrayList(
                            listOf(
                                LocalMusicFragment.newInstance(),
                                WQMineFragment.newInstance()
                            )
                        )


                    }
                    else ->{
                        val icons = listOf(
                            R.drawable.icon_main_tab_0,
                            R.drawable.icon_main_tab_1,
                            R.drawable.icon_main_tab_3,
                            R.drawable.icon_main_tab_04
                        )
                        tabIcons = ArrayList(icons)

                        val titles = listOf("首页", "本地", "歌单", "我的")
                        tabTitles = ArrayList(titles)

                        fragments = ArrayList(
                            listOf(
                                WQHomeFragment.newInstance(),
                                LocalMusicFragment.newInstance(),
                                PlaylistsFragment.newInstance(),
                                WQMineFragment.newInstance()
                            )
                        )
                    }
                }
            }
            // Search flavor checks isSearchHomeHidden, not isHomeHidden, so the general home flag
            // has no effect on this branch. The first page is MusicAndLocalFragment rather than
            // LocalMusicFragment.
            AgreementState.isSearchFlavor() ->{
                when{
                    AgreementState.isSearchHomeHidden() ->{
                        val icons = listOf(
                            R.drawable.icon_main_tab_1,
                            R.drawable.icon_main_tab_2,
                            R.drawable.icon_main_tab_3
                        )
                        tabIcons = ArrayList(icons)
                        val titles = listOf("我的音乐", "搜索", "个人中心")
                        tabTitles = ArrayList(titles)

                        fragments = ArrayList(
                            listOf(
                                MusicAndLocalFragment.newInstance(),
                                SearchFragment.newInstance(),
                                MineFragment.newInstance()
                            )
                        )
                    }
                    else ->{
                        val icons = listOf(
                            R.drawable.icon_main_tab_0,
                            R.drawable.icon_main_tab_1,
                            R.drawable.icon_main_tab_2,
                            R.drawable.icon_main_tab_3
                        )
                        tabIcons = ArrayList(icons)
                        val titles = listOf("首页", "我的音乐", "搜索", "个人中心")
                        tabTitles = ArrayList(titles)

                        fragments = ArrayList(
                            listOf(
                                WQHomeFragment.newInstance(),
                                MusicAndLocalFragment.newInstance(),
                                SearchFragment.newInstance(),
                                MineFragment.newInstance()
                            )
                        )
                    }
                }
            }
            // Wyl flavor builds its pages from the wyl.fg package (LocalFragment,
            // KnowlageFragment, MineFragmentCopy), adding IndexFragment first when home is shown.
            // It uses the 01 to 04 icon set.
            AgreementState.isWylFlavor() ->{
                when{
                    AgreementState.isHomeHidden() ->{
                        val icons = listOf(
                            R.drawable.icon_main_tab_02,
                            R.drawable.icon_main_tab_03,
                            R.drawable.icon_main_tab_04
                        )
                        tabIcons = ArrayList(icons)

                        val titles = listOf("本地", "小知识", "我的")
                        tabTitles = ArrayList(titles)
                        fragments = ArrayList(
                            listOf(
                                LocalFragment.newInstance(),
                                KnowlageFragment.newInstance(),
                                MineFragmentCopy.newInstance(),
                            )
                        )
                    }
                    else ->{
                        val icons = listOf(
                            R.drawable.icon_main_tab_01,
                            R.drawable.icon_main_tab_02,
                            R.drawable.icon_main_tab_03,
                            R.drawable.icon_main_tab_04
                        )
                        tabIcons = ArrayList(icons)
                        val titles = listOf("首页", "本地", "小知识", "我的")
                        tabTitles = ArrayList(titles)

                        fragments = ArrayList(
                            listOf(
                                IndexFragment.newInstance(),
                                LocalFragment.newInstance(),
                                KnowlageFragment.newInstance(),
                                MineFragmentCopy.newInstance(),
                            )
                        )
                    }
                }
            }
            // My-music flavor decides icon count and page count with two different flags.
            // isHomeHidden gives 3 or 4 icons, and isMyMusicHomeHidden gives 3 or 4 titles and
            // pages. createTabView then reads tabIcons by page index, so the icon list must be at
            // least as long as fragments.
            AgreementState.isMyMusicFlavor() ->{
                // 图标按 isHomeHidden 选择，标题与页面按 isMyMusicHomeHidden 选择
                val icons = if (AgreementState.isHomeHidden()) {
                    listOf(
                        R.drawable.icon_main_tab_02,
                        R.drawable.icon_main_tab_03,
                        R.drawable.icon_main_tab_04
                    )
                } else {
                    listOf(
                        R.drawable.icon_main_tab_01,
                        R.drawable.icon_main_tab_02,
                        R.drawable.icon_main_tab_03,
                        R.drawable.icon_main_tab_04
                    )
                }
                tabIcons = ArrayList(icons)
                when{
                    AgreementState.isMyMusicHomeHidden() ->{
                        val titles = listOf("本地", "歌单", "我的")
                        tabTitles = ArrayList(titles)
                        fragments = ArrayList(
                            listOf(
                                LocalFragment.newInstance(),
                                MyMusicFragment.newInstance(),
                                MineFragment.newInstance(),
                            )
                        )
                    }
                    else ->{
                        val titles = listOf("首页", "本地", "歌单", "我的")
                        tabTitles = ArrayList(titles)

                        fragments = ArrayList(
                            listOf(
                                IndexFragment.newInstance(),
                                LocalFragment.newInstance(),
                                MyMusicFragment.newInstance(),
                                MineFragment.newInstance(),
                            )
                        )
                    }
                }

            }
            // Rank-list flavor: RankListFragment sits at index 1, between home and local, only
            // when home is shown.
            AgreementState.isRankListFlavor() ->{
                when{
                    AgreementState.isHomeHidden() ->{
                        val icons = listOf(
                            R.drawable.icon_main_tab_2,
                            R.drawable.icon_main_tab_3
                        )
                        tabIcons = ArrayList(icons)
                        val titles = listOf("本地", "我的")
                        tabTitles = ArrayList(titles)
                        fragments= ArrayList(
                            listOf(
                                LocalMusicFragment.newInstance(),
                                MineFragment.newInstance()
                            )
                        )
                    }
                    else ->{
                        val icons = listOf(
                            R.drawable.icon_main_tab_0,
                            R.drawable.icon_main_tab_1,
                            R.drawable.icon_main_tab_2,
                            R.drawable.icon_main_tab_3
                        )
                        tabIcons = ArrayList(icons)
                        val titles = listOf("首页", "排行榜", "本地", "我的")
                        tabTitles = ArrayList(titles)
                        fragments= ArrayList(
                            listOf(
                                HomeFragment.newInstance(),
                                RankListFragment.newInstance(),
                                LocalMusicFragment.newInstance(),
                                MineFragment.newInstance()
                            )
                        )
                    }
                }
            }
            // FrHome flavor puts MyMusicFragment in the last slot where most other flavors use
            // MineFragment, and uses FrHomeFragment as its home page.
            AgreementState.isFrHomeFlavor() ->{
                when{
                    AgreementState.isHomeHidden() ->{
                        val icons = listOf(
                            R.drawable.icon_main_tab_03,
                            R.drawable.icon_main_tab_04
                        )
                        tabIcons = ArrayList(icons)
                        val titles = listOf("本地", "我的")
                        tabTitles = ArrayList(titles)
                        fragments = ArrayList(
                            listOf(
                                LocalMusicFragment.newInstance(),
                                MyMusicFragment.newInstance()
                            )
                        )
                    }
                    else ->{
                        val icons = listOf(
                            R.drawable.icon_main_tab_01,
                            R.drawable.icon_main_tab_02,
                            R.drawable.icon_main_tab_03,
                            R.drawable.icon_main_tab_04
                        )
                        tabIcons = ArrayList(icons)
                        val titles = listOf("首页", "排行榜", "本地", "我的")
                        tabTitles = ArrayList(titles)
                        fragments = ArrayList(
                            listOf(
                                FrHomeFragment.newInstance(),
                                RankListFragment.newInstance(),
                                LocalMusicFragment.newInstance(),
                                MyMusicFragment.newInstance()
                            )
                        )
                    }
                }

            }
            // HomeGrid flavor checks no hidden flag, so it always produces four tabs.
            AgreementState.isHomeGridFlavor() ->{
                val icons = listOf(
                    R.drawable.icon_main_tab_01,
                    R.drawable.icon_main_tab_02,
                    R.drawable.icon_main_tab_03,
                    R.drawable.icon_main_tab_04
                )
                tabIcons = ArrayList(icons)
                val titles = listOf("发现","音乐", "歌单", "我的")
                tabTitles = ArrayList(titles)

                fragments = ArrayList(
                    listOf(
                        HomeGridFragment.newInstance(),
                        LocalMusicFragment.newInstance(),
                        MyMusicFragment.newInstance(),
                        MineFragment.newInstance()
                    )
                )
            }
            // Music-tool flavor creates MusicToolFragment and ArticleFragment through their
            // constructors instead of a newInstance factory. The rest of the branch follows the
            // usual hidden-home pattern.
            AgreementState.isMusicToolFlavor() ->{
                when{
                    AgreementState.isHomeHidden() ->{
                        val icons = listOf(
                            R.drawable.icon_main_tab_02,
                            R.drawable.icon_main_tab_03,
                            R.drawable.icon_main_tab_04
                        )
                        tabIcons = ArrayList(icons)
                        val titles = listOf("工具","科普", "我的")
                        tabTitles = ArrayList(titles)

                        fragments = ArrayList(
                            listOf(
                                MusicToolFragment(),
                                ArticleFragment(),
                                MineFragment.newInstance()
                            )
                        )
                    }
                    else ->{
                        val icons = listOf(
                            R.drawable.icon_main_tab_01,
                            R.drawable.icon_main_tab_02,
                            R.drawable.icon_main_tab_03,
                            R.drawable.icon_main_tab_04
                        )
                        tabIcons = ArrayList(icons)
                        val titles = listOf("首页", "工具","科普", "我的")
                        tabTitles = ArrayList(titles)

                        fragments = ArrayList(
                            listOf(
                                HomeFragment.newInstance(),
                                MusicToolFragment(),
                                ArticleFragment(),
                                MineFragment.newInstance()
                            )
                        )
                    }
                }
            }
            // Whxm flavor: entertainment, lighting and mine pages, with WhxmMusicHomeFragment
            // added first when home is shown.
            AgreementState.isWhxmFlavor() ->{
                when{
                    AgreementState.isHomeHidden() ->{
                        val icons = listOf(
                            R.drawable.icon_main_tab_02,
                            R.drawable.icon_main_tab_03,
                            R.drawable.icon_main_tab_04

                        )
                        tabIcons = ArrayList(icons)
                        val titles = listOf("娱乐","音乐灯光", "我的")
                        tabTitles = ArrayList(titles)

                        fragments = ArrayList(
                            listOf(
                                EntertainmentFragment.newInstance(),
                                MusicLightingFragment.newInstance(),
                                MineFragment.newInstance()
                            )
                        )
                    }
                    else ->{
                        val icons = listOf(
                            R.drawable.icon_main_tab_01,
                            R.drawable.icon_main_tab_02,
                            R.drawable.icon_main_tab_03,
                            R.drawable.icon_main_tab_04
                        )
                        tabIcons = ArrayList(icons)
                        val titles = listOf("榜单", "娱乐","音乐灯光", "我的")
                        tabTitles = ArrayList(titles)

                        fragments = ArrayList(
                            listOf(
                                WhxmMusicHomeFragment.newInstance(),
                                EntertainmentFragment.newInstance(),
                                MusicLightingFragment.newInstance(),
                                MineFragment.newInstance()
                            )
                        )
                    }
                }
            }
            // My-playlist flavor checks no hidden flag and always has four tabs.
            // MyPlayListFragment is third.
            AgreementState.isMyPlayListFlavor() ->{
                val icons = listOf(
                    R.drawable.icon_main_tab_01,
                    R.drawable.icon_main_tab_02,
                    R.drawable.icon_main_tab_03,
                    R.drawable.icon_main_tab_04
                )
                tabIcons = ArrayList(icons)
                val titles = listOf("精选", "本地音乐", "我的歌单", "设置")
                tabTitles = ArrayList(titles)

                fragments = ArrayList(
                    listOf(
                        HomeFragment.newInstance(),
                        LocalMusicFragment.newInstance(),
                        MyPlayListFragment.newInstance(),
                        MineFragment.newInstance()
                    )
                )
            }
            // QwFree flavor: the home page is QwFreeHomeFragment, built through its constructor.
            // When home is hidden, only the music and mine pages remain.
            AgreementState.isQwFreeFlavor() ->{
                when{
                    AgreementState.isHomeHidden() ->{
                        val icons = listOf(
                            R.drawable.icon_main_tab_02,
                            R.drawable.icon_main_tab_04
                        )
                        tabIcons = ArrayList(icons)
                        val titles = listOf("音乐", "我的")
                        tabTitles = ArrayList(titles)

                        fragments = ArrayList(
                            listOf(
                                LocalMusicFragment.newInstance(),
                                MineFragment.newInstance()
                            )
                        )
                    }
                    else ->{
                        val icons = listOf(
                            R.drawable.icon_main_tab_01,
                            R.drawable.icon_main_tab_02,
                            R.drawable.icon_main_tab_04
                        )
                        tabIcons = ArrayList(icons)
                        val titles = listOf("首页", "音乐", "我的")
                        tabTitles = ArrayList(titles)

                        fragments = ArrayList(
                            listOf(
                                QwFreeHomeFragment(),
                                LocalMusicFragment.newInstance(),
                                MineFragment.newInstance()
                            )
                        )
                    }
                }
            }
            else ->{
                // Reached when none of the flavor checks above is true. The layout is three fixed
                // tabs, with NewHomeFragment first.
                val icons = listOf(
                    R.drawable.icon_main_tab_0,
                    R.drawable.icon_main_tab_1,
                    R.drawable.icon_main_tab_3
                )
                tabIcons = ArrayList(icons)
                val titles = listOf("首页", "音乐", "我的")
                tabTitles = ArrayList(titles)

                fragments = ArrayList(
                    listOf(
                        NewHomeFragment.newInstance(),
                        MyMusicFragment.newInstance(),
                        MineFragment.newInstance()
                    )
                )
            }
        }
    }

    /**
     * Central tab switch used by taps, switchToTab and initView. force skips the "already on this
     * page" check so the starting tab still gets its selection state and event. Example: the pager
     * starts at item 0, so selectTab(0, false) would return at once, while selectTab(0, true) runs
     * fully.
     */
    private fun selectTab(index: Int, force: Boolean) {
        if (index == mDataBinding.viewPager.currentItem && !force) {
            return
        }

        // The tab highlight is updated before the page changes, so the bar already shows the new
        // tab when the pager's onPageSelected fires.
        updateTabViews(index)
        // smoothScroll is false, so the pager jumps straight to the page instead of scrolling past
        // the pages in between. When the item actually changes, ViewPager2 calls onPageSelected,
        // which runs the ad check registered in initView.
        mDataBinding.viewPager.setCurrentItem(index, false)

        //  发送事件
        EventBusHolder.getDefault().post(PageSelectEvent(index))
    }

    override fun initVar() {
        AutoBinder.bind(this, this)
    }

    override fun initDataObserver() {
    }

    /**
     * Order matters here. Lists are built, then tab cells are added, then the adapter is attached,
     * then the page callback is registered, and only then is the first tab selected.
     * updateTabViews and onPageSelected both expect the cells and adapter to exist already.
     */
    override fun initView() {
        buildTabs()

        //  添加底部导航栏
        for (i in fragments.indices) {
            // Cells are added in fragment order, so child index equals page index. updateTabViews
            // depends on this.
            mDataBinding.tabLayout.addView(createTabView(i))
        }

        // ViewPager2适配器
        if(fragments.isNotEmpty()){
            // ViewPager2 rejects an offscreen limit below 1 (other than its default constant), and
            // an empty list would pass 0, hence the guard. With four pages the limit is 4, so once
            // a page is created it stays in memory while other tabs are shown.
            mDataBinding.viewPager.offscreenPageLimit = fragments.size
        }

        // createFragment returns the prebuilt instance from the list instead of a new one. Pages
        // and the fragments list therefore refer to the same objects until the activity is
        // recreated and the pager restores its own.
        val adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size
            // Position indexes straight into fragments, so position ranges over 0 until
            // getItemCount, which is fragments.size. After the activity is recreated, the pager
            // keeps using the fragments it restored rather than these instances.
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }

        // The adapter was built with this activity, so its pages live in supportFragmentManager.
        // That is why onChainFinished can find them there.
        mDataBinding.viewPager.adapter = adapter
        // 禁用viewpager的滑动
        mDataBinding.viewPager.isUserInputEnabled = false

        //  切换
        mDataBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Runs for every page change, whether it came from a tap, from switchToTab or from the
            // forced initial selection. The highlight is updated again here, so it also stays
            // correct for changes made without selectTab.
            override fun onPageSelected(position: Int) {
                updateTabViews(position)
                // Every page change reports its position to the tab-switch view model, which
                // decides whether an interstitial is shown.
                showTabSwitchAd(position)
                // 发送事件通知
                EventBusHolder.getDefault().post(PageSelectEvent(position))
            }
        })

        // The hot-rank flavor opens on index 1 and every other flavor on index 0. Both calls are
        // forced, so the starting tab is handled even when it is already the pager's current item.
        if(AgreementState.isHotRankFlavor()){
            selectTab(1, true)
        }else{
            selectTab(0, true)
        }

    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // elapsedRealtime counts from boot and ignores wall-clock changes, so changing the device
        // time cannot shorten or stretch the exit window.
        val currentTime = SystemClock.elapsedRealtime()
        // Example: a press at 10000 ms shows the hint and stores 10000. A press at 11500 ms gives
        // a difference of 1500, which is 2000 or less, so the activity finishes. A press at 12500
        // ms instead gives 2500, which shows the hint again and restarts the window.
        if (currentTime - lastBackPressTime > 2000) { // 开启 计时:延迟2秒
            ToastUtil.showShort("再按一次退出应用")
            lastBackPressTime = currentTime
        } else {
            finish()
        }
    }

    /**
     * Starts at 0, so the first press compares the current uptime with 0. That difference passes
     * the 2000 ms test whenever the device has been up longer than two seconds, so the first press
     * only shows the hint.
     */
    private var lastBackPressTime: Long = 0

    override fun loadData() {
        // VIP info is requested only when UserSession reports a logged-in user. Otherwise loadData
        // does nothing.
        if (UserSession.isLoggedIn()){//  已登录
            mViewModel.loadVipInfo()
        }
    }

    override fun regEvent(): Boolean = true


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * 切换到指定tab
     */
    fun switchToTab(index: Int) {
        // Public entry point for changing tabs from outside this class. It is not forced, so
        // asking for the tab that is already shown does nothing.
        selectTab(index, false)
    }
    
    /**
     * 显示tab切换时的插屏广告
     */
    private fun showTabSwitchAd(position: Int) {
        // 更新ViewModel中的位置状态
        tabSwitchViewModel.setCurrentPosition(position)
        
        // 检查是否需要显示广告
        if (tabSwitchViewModel.shouldShowAd(position)) {
            // The interstitial is launched with this activity as host. When the ad finishes,
            // setAdShown(position, false) is reported for the same position that triggered it.
            InsertAdLauncher.startInterstitialAd(
                this,
                onAdFinished = {
                    // 广告关闭后重置状态
                    tabSwitchViewModel.setAdShown(position, false)
                }
            )
        }
    }

    /**
     * 更新tab显示状态
     * @param index 当前选中的tab索引
     */
    private fun updateTabViews(index: Int) {
        // Loops over the pages, not the bar's child views, so it assumes tabLayout holds exactly
        // one cell per page, added in order by initView. Exactly one cell, the one matching index,
        // ends up selected.
        for (i in fragments.indices) {
            // getChildAt returns null when i has no matching child. The findViewById call on the
            // next line would then fail, so initView must have added every cell before any
            // selection runs.
            val tabView = mDataBinding.tabLayout.getChildAt(i)
            val tabIcon = tabView.findViewById<ImageView>(R.id.iv_tab)
            val tabTitle = tabView.findViewById<TextView>(R.id.tv_des)

            if (i == index) {
                tabIcon.isSelected = true
                tabTitle.isSelected = true
            } else {
                tabIcon.isSelected = false
                tabTitle.isSelected = false
            }
        }
    }

    /**
     * 处理微信支付成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessEvent(event: WeChatAuthEvent) {
        // Only event type 3 triggers a reload. Any other WeChatAuthEvent type is ignored.
        if (event.type == 3){
            // The reload waits 5000 ms before running. postDelayed on tabLayout runs the call on
            // the main thread, after the delay.
            mDataBinding.tabLayout.postDelayed({ mViewModel.loadVipInfo() }, 5000)
        }
    }
    
    /**
     * 处理支付宝支付成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onZfbPaySuccessEvent(event: ZFBResultEvent) {
        // Unlike the WeChat handler, this one ignores the event's contents. Every ZFBResultEvent
        // schedules a VIP reload on the same 5000 ms delay.
        mDataBinding.tabLayout.postDelayed({ mViewModel.loadVipInfo() }, 5000)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun fromBack() {
        super.fromBack()
        // The base handling runs first, then an interstitial is started.
        adStartInterstitial()
    }

    /**
     * 流程结束后开启青少年模式处理并通知各页面刷新
     */
    override fun onChainFinished() {
        // The base handling runs first, then TeenageModeFacade.markReady, then the page refresh.
        super.onChainFinished()
        TeenageModeFacade.markReady()
        // Walks the activity's own fragment manager rather than the fragments list. This reaches
        // the pager's pages even after the activity is recreated and the pager has restored its
        // own fragments. Only fragments that implement Refreshable are refreshed, and any other
        // fragments in the manager are skipped.
        supportFragmentManager.fragments.forEach {
            if (it is Refreshable) it.refresh()
        }
    }


    /**
     * 按不同版本展示会员权益弹窗
     */
    override fun showMemberBenefits(chain: PermissionChain) {
        // Picks a member-benefit flow by flavor, first match wins. Every branch ends with a call
        // on chain: agree or support, each with a result callback and false, or onDenied. In the
        // agree and support callbacks, only HTTP_OK (200) dismisses the dialog and shows a toast.
        // Any other code leaves the dialog open and saves nothing. Only agree saves
        // is_receive_member_benefit as true.
        when {
            AgreementState.isWylFlavor() -> {
                // The field is assigned before show is called, and the action callback only runs
                // after the user taps. So memberBenefitsDialog is always initialized when the
                // callback reads it.
                memberBenefitsDialog = MemberBenefitsDialogCopy { action ->
                    when (action) {
                        // On 200 the flag is saved, then the dialog is dismissed, then a toast is
                        // shown.
                        DialogAction.AGREE -> chain.agree({ resultCode ->
                            if (resultCode == HttpURLConnection.HTTP_OK) {
                                MMKVUtil.save("is_receive_member_benefit", true)
                                memberBenefitsDialog.dismiss()
                                ToastUtil.showShort("领取成功")
                            }
                        }, false)

                        // Close dismisses the dialog first and then reports onDenied to the chain,
                        // without waiting for any result code.
                        DialogAction.CLOSE -> {
                            memberBenefitsDialog.dismiss()
                            chain.onDenied()
                        }

                        // The support path dismisses the dialog only on 200, and it does not write
                        // the member-benefit flag.
                        DialogAction.SUPPORT -> chain.support({ resultCode ->
                            if (resultCode == HttpURLConnection.HTTP_OK) {
                                memberBenefitsDialog.dismiss()
                                ToastUtil.showShort("感谢支持")
                            }
                        }, false)

                        else -> Unit
                    }
                }
                // The dialog is shown through supportFragmentManager with the tag memberBenefits.
                // While it is attached it also appears in the fragment list that onChainFinished
                // walks.
                memberBenefitsDialog.show(supportFragmentManager, "memberBenefits")
            }


            AgreementState.isMemberPrivilegeFlavor() -> {
                // The helper hands each action an unlockAppAndDismiss function. The code calls it
                // only after a 200 result, so on any other code the dialog stays up. The receive
                // path unlocks first, then shows the toast, then saves the flag. Cancel goes
                // straight to onDenied.
                AgreementDialogs.showMemberPrivilegeRecommendDialog(requireActivity(), onReceive = { unlockAppAndDismiss ->
                    chain.agree({ resultCode ->
                        if (resultCode == HttpURLConnection.HTTP_OK) {
                            unlockAppAndDismiss()
                            ToastUtil.showShort("领取成功！")
                            MMKVUtil.save("is_receive_member_benefit", true)
                        }
                    }, false)

                }, onPraiseClick = { unlockAppAndDismiss ->
                    chain.support({ resultCode ->
                        if (resultCode == HttpURLConnection.HTTP_OK) {
                            unlockAppAndDismiss()
                            ToastUtil.showShort("感谢您的支持！")
                        }
                    }, false)

                }, onCancel = {
                    chain.onDenied()
                })
            }

            // Whxm and my-playlist flavors show no dialog at all. The chain is denied at once.
            AgreementState.isWhxmFlavor() -> {
                chain.onDenied()
            }

            AgreementState.isMyPlayListFlavor() -> {
                chain.onDenied()
            }

            else -> {
                // Default flow for every other flavor, built on PermissionDialog and wired with
                // three actions before showDialog is called.
                val dialog = PermissionDialog(requireActivity())
                dialog.setSupportAction {
                    chain.support({ resultCode ->
                        if (resultCode == HttpURLConnection.HTTP_OK) {
                            dialog.dismissDialog()
                            ToastUtil.showShort("感谢支持")
                        }
                    }, false)
                }

                // isDoubleDialog decides the outcome. When it is true, the user's acceptance goes
                // to chain.agree, and the flag is saved as true on 200. When it is false, the flag
                // is saved as false, onDenied is called, and the dialog closes without any
                // request.
                dialog.setReceiveAction { isDoubleDialog ->
                    if (isDoubleDialog) {
                        chain.agree({ resultCode ->
                            if (resultCode == HttpURLConnection.HTTP_OK) {
                                MMKVUtil.save("is_receive_member_benefit", true)
                                dialog.dismissDialog()
                                ToastUtil.showShort("领取成功！")
                            }
                        }, false)
                    } else {
                        // The false value is written before onDenied, so later reads of
                        // is_receive_member_benefit see false rather than a missing key.
                        MMKVUtil.save("is_receive_member_benefit", false)
                        chain.onDenied()
                        dialog.dismissDialog()
                    }
                }

                // Cancel reports onDenied before closing the dialog. This is the reverse of the
                // Wyl close path, which dismisses first.
                dialog.setCancelAction {
                    chain.onDenied()
                    dialog.dismissDialog()
                }
                dialog.showDialog()
            }
        }
    }

    /**
     * 显示协议弹窗，同意后记录并继续流程
     */
    override fun showAgreement(chain: AgreementChain,isCanGoBack: Boolean) {
        // The agreement dialog is always shown with true as its second argument. Its callback then
        // saves has_show_agreement and calls chain.proceed with an empty callback.
        AgreementDialogs.showAgreementDialog(requireActivity(), true){
            // The shown flag is written before the chain moves on, so it is already stored when
            // proceed runs.
            MMKVUtil.save("has_show_agreement", true)
            chain.proceed {}
        }
    }
}
