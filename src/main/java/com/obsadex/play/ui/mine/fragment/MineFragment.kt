/*
 * Builds a "mine" profile screen whose status bar, rows and data loading are chosen by a chain of
 * AgreementState variant checks. initView styles the status bar, creates and binds a
 * PlayerViewModel, and wires rows to activities, dialogs or a rewarded ad;
 * FrameVisibility.hideUnjoined then hides the rows that got no click. initDataObserver either
 * shows the player's countdown text or, for the sheet variant, starts the count collectors. Sheet
 * and count data come from SongViewModel flows collected in lifecycleScope; countJobs and sheetJob
 * hold the running collectors so that each reload, including the one in onResume, cancels the
 * earlier ones. Teenage mode text is kept current through the listener added in initView and
 * removed in onDestroy, and lazyLoadData fills flAd with a feed ad.
 */
package com.obsadex.play.ui.mine.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obsadex.play.databinding.FragmentMineBinding
import com.obsadex.play.teenage.TeenageActivity
import com.obsadex.play.teenage.TeenageModeFacade
import com.obsadex.play.teenage.TeenageModeListener
import com.obsadex.play.ui.dialog.TimerChooseDialog
import com.obsadex.play.ui.mine.activity.AboutActivity
import com.obsadex.play.ui.mine.activity.CollectionPlayListActivity
import com.obsadex.play.ui.mine.activity.FeedbackActivity
import com.obsadex.play.ui.mine.activity.RecentlyPlayListActivity
import com.obsadex.play.ui.mine.activity.SetActivity
import com.obsadex.play.ui.mine.viewmodel.SongViewModel
import com.obsadex.play.ui.mymusic.activity.LoveActivity
import com.obsadex.play.ui.mymusic.activity.OftenActivity
import com.obsadex.play.ui.mymusic.activity.RecentlyActivity
import com.obsadex.play.ui.timer.TimerActivity
import com.obsadex.play.ui.web.WebViewActivity
import com.cssq.base.base.AdBaseActivity
import com.cssq.base.base.BaseLazyFragment
import com.cssq.base.base.BaseViewModel
import com.cssq.base.config.AppInfo
import com.cssq.base.util.LoadingUtils
import com.cssq.base.util.ToastUtil
import com.didichuxing.doraemonkit.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.hncj.android.ad.core.AdSdk
import com.hncj.android.extrainfo.ExtraInfoLayout
import com.hncj.android.extrainfo.ExtraInfoLoader
import com.whcy.musicfree.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import snow.player.lifecycle.PlayerViewModel
import unnamed.AgreementDialogs
import unnamed.AgreementState
import unnamed.FrameVisibility
import unnamed.PlayerBinder
import unnamed.UrlConfig
import unnamed.divider
import unnamed.onEvent
import unnamed.prepareList

class MineFragment : BaseLazyFragment<BaseViewModel<*>, FragmentMineBinding>(), TeenageModeListener {

    companion object {
        fun newInstance() = MineFragment()
    }

    /**
     * Lateinit and assigned only in initView, so the countdown branch of initDataObserver needs
     * initView to have run first.
     */
    private lateinit var playerViewModel : PlayerViewModel
    /**
     * Injected through Koin and used only for sheet creation and for the sheet and count flows.
     */
    private val songViewModel : SongViewModel by inject()
    //创建歌单
    private val ringBillAdapter: RingBillAdapter by lazy {
        // Built on first use, which happens when initRingBillList sets it on the list; its add
        // action opens the create-sheet dialog, and the cast requires the fragment's context to be
        // an Activity.
        RingBillAdapter().apply {
            setOnAddClick {
                AgreementDialogs.showCreateSheetDialog(context as Activity) { string, callback ->
                    callback()
                    // The dialog's callback runs before the sheet is created, and the new name is
                    // passed to createSheet as given.
                    createSheet(string)
                }

            }
        }
    }
    /**
     * Each true emission from the creation flow reloads the sheets through loadSheetData, and a
     * false emission leaves the list as it is; this collector is not stored in sheetJob, so later
     * reloads do not cancel it.
     */
    private fun createSheet(name: String) {
        lifecycleScope.launch {
            songViewModel.createSheet(name).collectLatest { state ->
                if (state) {
                    loadSheetData()
                }
            }
        }
    }
    /**
     * Returns without loading anything when the layout has no rv_list_ring_bill, so for such
     * layouts no sheet collector is ever started here.
     */
    private fun initRingBillList() {
        val recyclerView = mDataBinding.root.findViewById<RecyclerView>(R.id.rv_list_ring_bill)
            ?: return
        recyclerView.prepareList()
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.divider { setDivider(24, true) }
        recyclerView.adapter = ringBillAdapter
        loadSheetData()
    }
    /**
     * openRecentlyPlayList, openRecentSongList, openRecentPlayAlbum and openRecentPlayList all
     * start RecentlyPlayListActivity; each variant's branch in initView binds its own one.
     */
    private fun openRecentlyPlayList(view: View) {
        startActivity(Intent(requireContext(), RecentlyPlayListActivity::class.java))
    }

    /**
     * openCollectionPlayList, openLikeSongList, openCollectionSongList and openCollectionList all
     * start CollectionPlayListActivity.
     */
    private fun openCollectionPlayList(view: View) {
        startActivity(Intent(requireContext(), CollectionPlayListActivity::class.java))
    }

    private fun openLoveList(view: View) {
        startActivity(Intent(requireContext(), LoveActivity::class.java))
    }

    /**
     * Uses requireActivity where its siblings use requireContext; both throw if the fragment is
     * not attached when the row is clicked.
     */
    private fun openOftenActivity(view: View) {
        startActivity(Intent(requireActivity(), OftenActivity::class.java))
    }
    private fun openLikeSongList(view: View) {
        startActivity(Intent(requireContext(), CollectionPlayListActivity::class.java))
    }

    private fun openRecentSongList(view: View) {
        startActivity(Intent(requireContext(), RecentlyPlayListActivity::class.java))
    }

    private fun openCollectionSongList(view: View) {
        startActivity(Intent(requireContext(), CollectionPlayListActivity::class.java))
    }

    private fun openRecentPlayAlbum(view: View) {
        startActivity(Intent(requireContext(), RecentlyPlayListActivity::class.java))
    }

    private fun openOftenSongList(view: View) {
        startActivity(Intent(requireActivity(), OftenActivity::class.java))
    }
    private fun openSettings(view: View) {
        startActivity(Intent(requireActivity(), SetActivity::class.java))
    }
    private fun openFeedback(view: View) {
        startActivity(Intent(requireContext(), FeedbackActivity::class.java))
    }
    private fun openHelpPage(view: View) {
        WebViewActivity.start(requireActivity(), UrlConfig.helpUrl())
    }
    private fun openPrivacyPage(view: View) {
        WebViewActivity.start(requireActivity(), UrlConfig.privacyUrl())
    }
    /**
     * The cast requires the host activity to be an AdBaseActivity, otherwise a ClassCastException
     * is thrown on click.
     */
    private fun showContactDialog(view: View) {
        AgreementDialogs.showContactDialog(activity as AdBaseActivity<*, *>)
    }

    private fun openRecentlyAddedList(view: View) {
        startActivity(Intent(requireContext(), RecentlyActivity::class.java))
    }
    private fun openTeenageMode(view: View) {
        TeenageActivity.start(requireActivity())
    }
    private fun openRecentPlayList(view: View) {
        startActivity(Intent(requireContext(), RecentlyPlayListActivity::class.java))
    }

    private fun openCollectionList(view: View) {
        startActivity(Intent(requireContext(), CollectionPlayListActivity::class.java))
    }

    /**
     * Both wordings show "已开启" when locked; they differ only when unlocked, so locked=false gives
     * "已关闭" in the timer dialog variant and "未开启" in every other variant.
     */
    override fun onLockChanged(locked: Boolean) {
            getMDataBinding().tvTeenageState.text =
                if (AgreementState.isTimerDialogVariant()){
                    if(locked) "已开启" else "已关闭"
                } else {
                    if(locked) "已开启" else "未开启"
                }
    }
    override fun getLayoutId() = R.layout.fragment_mine

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun initDataObserver() {
        // Only the support and timer dialog variants watch the player's countdown; the sheet
        // variant loads its counts instead, and all other variants observe nothing here.
        if(AgreementState.isSupportVariant()||AgreementState.isTimerDialogVariant()){
            // must_timer_tv may be missing from the layout, so both text updates below use a
            // null-safe call.
            val showLeftMinuteTv = mDataBinding.root.findViewById<TextView>(R.id.must_timer_tv)
            // Observed with the fragment as owner. A value of "00:00" shows "关闭" in the dialog
            // variant and an empty text in the support variant; any other value, for example
            // "05:30", shows "已开启" or "（05:30）".
            playerViewModel.X().observe(this) {
                lifecycleScope.launch {
                    withContext(Dispatchers.Main) {
                        if (it == "00:00") {
                            showLeftMinuteTv?.text = if(AgreementState.isTimerDialogVariant())"关闭"else""
                        } else {
                            showLeftMinuteTv?.text = if(AgreementState.isTimerDialogVariant())"已开启"else("（$it）")
                        }
                    }
                }
            }
        } else if (AgreementState.isSheetVariant()) {
            // This is the first count load; onResume calls loadCountData again, and that call
            // cancels these collectors before starting new ones.
            loadCountData()
        }
    }

    @SuppressLint("MissingInflatedId")
    override fun initView() {
        // The first matching branch sets up the status bar. The first branch and the top banner
        // branch also wire the history and like rows, while the title bar and default branches
        // only style the bar.
        if (AgreementState.isCompactVariant() || AgreementState.isClearCacheVariant() || AgreementState.isAboutOnlyVariant() || AgreementState.isTimerVariant() || AgreementState.isTimerDialogVariant()) {
            // The status bar setup differs by variant; these variants use titleBarMarginTop with
            // tv_title, while the title bar variant uses titleBar with the same id.
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).titleBarMarginTop(com.cssq.base.R.id.tv_title).init()
            requireView().findViewById<View>(R.id.rl_recently)?.setOnClickListener { openRecentlyPlayList(it) }
            requireView().findViewById<View>(R.id.rl_like)?.setOnClickListener { openCollectionPlayList(it) }
        } else if(AgreementState.isTopBannerVariant()){
            fv(R.id.rl_recently).setOnClickListener { openRecentPlayList(it) }
            fv(R.id.rl_like).setOnClickListener { openCollectionList(it) }
            // ll_top is hidden only for channels "002" and "001" and is shown for every other
            // channel value.
            fv(R.id.ll_top).visibility =
                if (UrlConfig.channel() == "002" || UrlConfig.channel() == "001") {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        } else if(AgreementState.isTitleBarVariant()){
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).titleBar(com.cssq.base.R.id.tv_title).init()
        } else {
            // Any variant not matched above keeps its status bar opaque and only switches to dark
            // icons.
            ImmersionBar.with(this).statusBarDarkFont(true).init()
        }
        // The view model is scoped to this fragment and bound to the player before any observer
        // reads its countdown.
        playerViewModel = ViewModelProvider(this).get(PlayerViewModel::class.java)
        PlayerBinder.bind(requireContext(), playerViewModel)


        mDataBinding.let { binding ->
            //版本相关
            binding.tvVersion.text =
                "当前版本： ${AppInfo.versionName} ${UrlConfig.channel()} ${AdSdk.versionInfo()}"
            // These four rows and the version text are wired the same way in every variant.
            binding.rlFeedback.setOnClickListener { openFeedback(it) }
            binding.rlHelp.setOnClickListener { openHelpPage(it) }
            binding.rlPrivacy.setOnClickListener { openPrivacyPage(it) }
            binding.rlService.setOnClickListener { showContactDialog(it) }
            // History rows are hidden only when both hold: the variant is compact, timer or timer
            // dialog, and shouldHideHistory is true.
            if ((AgreementState.isCompactVariant() || AgreementState.isTimerVariant() || AgreementState.isTimerDialogVariant()) && AgreementState.shouldHideHistory()) {
                FrameVisibility.hide(getMDataBinding().root.findViewById(R.id.rl_recently))
                FrameVisibility.hide(getMDataBinding().root.findViewById(R.id.rl_like))
            }
            //去掉定时
            if (AgreementState.isAboutOnlyVariant() || AgreementState.isSimpleAboutVariant() || AgreementState.isTitleBarVariant()) {
                // Only the first matching check in this chain runs, so a variant that passes
                // several checks gets the earliest branch; for example the timer dialog variant
                // always lands in the timer branch.
                binding.root.findViewById<View>(R.id.rl_about)?.let { aboutView ->
                    aboutView.onEvent(onClick ={startActivity(Intent(requireContext(), AboutActivity::class.java))})
                }
                //倒计时
            } else if (AgreementState.isTimerVariant() || AgreementState.isTimerDialogVariant() || AgreementState.isTopBannerVariant()) {
                binding.root.findViewById<View>(R.id.rl_timer)?.let { timerView ->
                    timerView.onEvent(onClick ={
                        if(AgreementState.isTimerDialogVariant()){
                            TimerChooseDialog(requireActivity()).show()
                        } else {
                            startActivity(Intent(requireActivity(), TimerActivity::class.java))
                        }
                    })
                }
                binding.root.findViewById<View>(R.id.rl_about)?.let { aboutView ->
                    aboutView.onEvent(onClick ={
                        startActivity(Intent(requireContext(), AboutActivity::class.java))
                    })
                }
            } else if (AgreementState.isClearCacheVariant()) {
                // No null check is made here, and the !! below throws if rl_clear_cache is
                // missing, so this variant's layout must contain both views.
                binding.root.findViewById<View>(R.id.rl_about).onEvent(onClick ={
                    startActivity(Intent(requireContext(), AboutActivity::class.java))
                })
                // A click shows the loading dialog, then the callback posted on the tile closes it
                // and shows "清除成功" 2000 ms later.
                binding.root.findViewById<View>(R.id.rl_clear_cache)!!.let { clearCacheTile ->
                    clearCacheTile.onEvent(onClick ={
                        LoadingUtils.showLoadingDialog(requireContext(),"正在清除缓存")
                        clearCacheTile.postDelayed({
                            LoadingUtils.closeDialog()
                            ToastUtil.showShort("清除成功")
                        },2000)
                    })
                }
                //收藏
            } else if (AgreementState.isLoveListVariant()) {
                // These three lookups have no null check, so the love list layout must contain
                // rl_recently, rl_like and must_often_any.
                getMDataBinding().root.findViewById<View>(R.id.rl_recently).setOnClickListener { openRecentlyAddedList(it) }

                getMDataBinding().root.findViewById<View>(R.id.rl_like)
                    .setOnClickListener { openLoveList(it) }
                getMDataBinding().root.findViewById<View>(R.id.must_often_any)
                    .setOnClickListener { openOftenActivity(it) }

                //关于
                binding.root.findViewById<View>(R.id.rl_about)?.let { aboutView ->
                    aboutView.onEvent(onClick ={
                        startActivity(Intent(requireContext(), AboutActivity::class.java))
                    })
                }
                //支持我
            } else if (AgreementState.isSupportVariant()) {
                binding.root.findViewById<View>(R.id.rl_timer)?.let { timerView ->
                    timerView.onEvent(onClick ={
                        startActivity(Intent(requireActivity(), TimerActivity::class.java))
                    })
                }
                binding.root.findViewById<View>(R.id.rl_about)?.let { aboutView ->
                    aboutView.onEvent(onClick ={
                        startActivity(Intent(requireContext(), AboutActivity::class.java))
                    })
                }
                // The support row plays a rewarded video with accurateAD set to true and thanks
                // the user only when onSuccess fires.
                binding.root.findViewById<View>(R.id.rl_support)?.let { supportView ->
                    supportView.onEvent(onClick ={
                        startRewardVideoAD(accurateAD = true, onSuccess = {
                            ToastUtils.showShort("感谢支持")
                        })
                    })

                }
            } else if (AgreementState.isMineRowVariant()) {
                // When history is to be hidden, the whole like-and-recently container is hidden,
                // not each row on its own.
                if(AgreementState.shouldHideHistory()) {
                    binding.root.findViewById<View>(R.id.ll_like_and_recently)?.let { FrameVisibility.hide(it) }
                }
                binding.root.findViewById<View>(R.id.ll_mine_like)?.setOnClickListener {
                    openLikeSongList(
                        it
                    )
                }
                binding.root.findViewById<View>(R.id.ll_mine_recently)?.setOnClickListener {
                    openRecentSongList(
                        it
                    )
                }
                binding.root.findViewById<View>(R.id.rl_timer)?.let { timerView ->
                    timerView.onEvent(onClick ={
                        startActivity(Intent(requireActivity(), TimerActivity::class.java))
                    })
                }
                binding.root.findViewById<View>(R.id.rl_about)?.let { aboutView ->
                    aboutView.onEvent(onClick ={
                        startActivity(Intent(requireContext(), AboutActivity::class.java))
                    })
                }
            } else if (AgreementState.isSheetVariant()) {
                binding.root.findViewById<View>(R.id.rl_like)?.setOnClickListener {
                    openCollectionSongList(
                        it
                    )
                }
                binding.root.findViewById<View>(R.id.rl_recently)?.setOnClickListener {
                    openRecentPlayAlbum(
                        it
                    )
                }
                // must_often_any and btn_setting have no null check, so the sheet layout must
                // contain both.
                binding.root.findViewById<View>(R.id.must_often_any)
                    .setOnClickListener { openOftenSongList(it) }
                binding.root.findViewById<View>(R.id.btn_setting)
                    .setOnClickListener { openSettings(it) }
                // Sets up the sheet list and starts its first load, which the onResume reload then
                // replaces.
                initRingBillList()
            }
            // The rows that this variant's branch left without a click belong to other variants.
            binding.run { FrameVisibility.hideUnjoined(llMineLike, llMineRecently, rlRecently, rlLike, mustOftenAny, btnSetting, rlTimer, rlAbout, rlClearCache, rlSupport) }
        }
        // Registered for the fragment's whole life and removed only in onDestroy, so lock changes
        // keep updating tvTeenageState until then.
        TeenageModeFacade.addListener(this)
        // The first text comes from isOpen with the non-dialog wording, so the dialog variant
        // shows its own off word only after onLockChanged fires.
        getMDataBinding().tvTeenageState.text = if (TeenageModeFacade.isOpen()) "已开启" else "未开启"
        getMDataBinding().rlTeenage.setOnClickListener { openTeenageMode(it) }
        // The extra info block is optional; its loader runs in lifecycleScope, and a state whose
        // link is null opens nothing.
        mDataBinding.root.findViewById<ExtraInfoLayout>(R.id.extraInfoLayout)?.let { layout ->
            ExtraInfoLoader(layout).load(lifecycleScope, UrlConfig.extraInfoAppId(), UrlConfig.extraInfoAppKey()){state->
                val targetUrl = state.link
                if (targetUrl != null) {
                    WebViewActivity.start(requireContext(), targetUrl)
                }
            }
        }
    }

    /**
     * The feed ad goes into flAd, which is shown once the ad loads and hidden when it finishes;
     * the cast requires the host to be an AdBaseActivity.
     */
    @SuppressLint("CheckResult")
    override fun lazyLoadData() {
        (context as AdBaseActivity<*, *>).adStartFeed(
            getMDataBinding().flAd,
            onAdLoaded = {
                FrameVisibility.show(getMDataBinding().flAd)
            },
            onAdFinished = {
                FrameVisibility.hide(getMDataBinding().flAd)
            }
        )
    }
    /** The running count and sheet collectors; a new load cancels the ones it replaces. */
    private val countJobs = mutableListOf<Job>()
    /**
     * Null until the first loadSheetData; afterwards it holds the latest sheet collector.
     */
    private var sheetJob: Job? = null

    /**
     * Cancels and clears the earlier collectors, then starts one for each of the recent, often and
     * love counts. Each emission replaces the matching TextView's text, and a TextView missing
     * from the layout is skipped.
     */
    private fun loadCountData() {
        countJobs.forEach { it.cancel() }
        countJobs.clear()
        countJobs += lifecycleScope.launch {
            songViewModel.loadRecentlyCount().collectLatest { list ->
                mDataBinding.root.findViewById<TextView>(R.id.tv_recently_count)?.text = "${list}"
            }
        }
        countJobs += lifecycleScope.launch {
            songViewModel.loadOftenCount().collectLatest { list ->
                mDataBinding.root.findViewById<TextView>(R.id.tv_often_count)?.text = list.toString()
            }
        }
        countJobs += lifecycleScope.launch {
            songViewModel.loadLoveCount().collectLatest { list ->
                mDataBinding.root.findViewById<TextView>(R.id.tv_like_count)?.text = list.toString()
            }
        }


    }
    private fun loadSheetData() {
        // Each call starts a new collector in place of the earlier one.
        sheetJob?.cancel()
        sheetJob = lifecycleScope.launch {
            // collectLatest hands each new list to the adapter, which replaces what it shows, so
            // the list always follows the latest emission.
            songViewModel.loadSheetData().collectLatest { list ->
                ringBillAdapter.submitSheets(list)
            }
        }
    }
    /**
     * Removing the listener here pairs with the addListener call in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        TeenageModeFacade.removeListener(this)
    }

    /**
     * Only the sheet variant reloads on each resume; because both loaders cancel their earlier
     * jobs, returning to this screen after creating a sheet or playing songs refreshes the data
     * without stacking collectors.
     */
    override fun onResume() {
        super.onResume()
        if (AgreementState.isSheetVariant()) {
            loadSheetData()
            loadCountData()
        }

    }
}
