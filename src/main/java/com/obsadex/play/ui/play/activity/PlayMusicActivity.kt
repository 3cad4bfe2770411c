/*
 * Runs the full-screen player: at startup it binds a PlayerViewModel, observes its values to keep
 * the play button, seek bar, times, mode icon and song text current, and sends button taps and
 * seek-bar drags back to it. A ViewPager2 shows one or two fragments depending on AgreementState,
 * and the page callback restyles the tab labels and status bar for each style. Play-mode icons
 * come from four style-dependent mappings (getPlayModeIcon, getBasicPlayModeIcon, cyclePlayMode,
 * refreshModeIcon) that have to be changed together. The playlist bottom sheet is rebuilt on each
 * open and kept in bottomListDialog, so later removals and track changes can refresh it. Favorites
 * are read and written through MusicCollectionRepository on an IO coroutine and applied back on
 * the main thread.
 */
package com.obsadex.play.ui.play.activity

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.obsadex.play.base.BusinessBaseActivity
import com.obsadex.play.databinding.ActivityPlayMusicBinding
import com.obsadex.play.event.LocalMusicEvent
import com.obsadex.play.event.RefreshListEvent
import com.obsadex.play.ui.dialog.BottomAddToSheetDialog
import com.obsadex.play.ui.dialog.BottomListDialog
import com.obsadex.play.ui.play.fragment.LyricFragment
import com.obsadex.play.ui.play.fragment.MusicFragment
import com.obsadex.play.ui.play.viewmodel.PlayMusicViewModel
import com.cssq.base.base.BaseLazyFragment
import com.cssq.base.util.LogUtil
import com.cssq.base.util.ToastUtil
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.whcy.musicfree.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import snow.player.audio.MusicItem
import snow.player.b
import snow.player.lifecycle.PlayerViewModel
import snow.player.playlist.Playlist
import unnamed.AddToSheetDialog
import unnamed.AgreementState
import unnamed.MusicCollectionRepository
import unnamed.PlaybackState
import unnamed.PlayerBinder
import unnamed.ellipsize
import unnamed.gone
import unnamed.invisible
import unnamed.throttleClick
import unnamed.toColor
import unnamed.visible

/**
 * Most view lookups below use ?. or a null check, so a style whose layout lacks a given id simply
 * skips that control.
 */
@SuppressLint("SetTextI18n")
class PlayMusicActivity : BusinessBaseActivity<PlayMusicViewModel, ActivityPlayMusicBinding>() {
    /**
     * Index of the page most recently selected in the ViewPager2; only updatePageIndex writes it,
     * called from pageChangeCallback.
     */
    private var pageIndex = 0

    /**
     * Assigned in initVar. initDataObserver, initView and every player action read it, so initVar
     * has to run before them or the lateinit access throws.
     */
    internal lateinit var playerViewModel: PlayerViewModel

    companion object {}

    /**
     * Set to true by localMusic when a local-track event arrives; nothing in this class sets it
     * back to false.
     */
    private var isLocalMusic = false

    private val viewModelLazy: PlayMusicViewModel by lazy { ViewModelProvider(requireActivity()).get(PlayMusicViewModel::class.java) }
    /**
     * Holds the sheet built most recently by buildPlaylistDialog. It is not cleared on dismiss, so
     * later refreshes still reach that sheet.
     */
    private var bottomListDialog: BottomListDialog? = null //底部列表对话框实例

    override fun enterLoadInterstitialAd(): Boolean {
        return true
    }
    override fun getLayoutId(): Int = R.layout.activity_play_music

    /**
     * Every observer is registered with this activity as owner; iv_love's selected state mirrors
     * the screen view model's collect status.
     */
    override fun initDataObserver() {
        mViewModel.getCollectStatus().observe(this) { isLiked: Boolean ->
            val favoriteIcon = findViewById<ImageView>(R.id.iv_love)
            favoriteIcon?.isSelected = isLiked
        }

        // When the observed flag becomes true, v0 is called, the same call the next button makes.
        playerViewModel.e0().observe(this) { flag: Boolean ->
            if (flag) {
                playerViewModel.v0()
            }
        }

        // Observe playback state
        playerViewModel.Q().observe(this) { playbackState: PlaybackState? ->
            if (playbackState != null) {
                // PLAYING shows the pause icon and the four other listed states show the play
                // icon; any other value leaves the icon as it was.
                when (playbackState) {
                    PlaybackState.PLAYING -> mDataBinding.ivPlay.setImageResource(R.drawable.icon_pause)
                    PlaybackState.PAUSED, PlaybackState.STOPPED, PlaybackState.ERROR, PlaybackState.NONE ->
                        mDataBinding.ivPlay.setImageResource(R.drawable.icon_play)
                    else -> {}
                }
            }
        }

        // Observe current position
        playerViewModel.W().observe(this) {
            mDataBinding.tvCurrentTime.text = it
        }

        // Observe progress
        playerViewModel.O().observe(this) { progress ->
            mDataBinding.sbProgress.progress = progress
            LogUtil.d("zl", "progress = $progress  playbackState = ${playerViewModel.Q().value}")
            // A reset is scheduled only when the bar reads 0 while the state is PLAYING and M() is
            // b.LOOP; progress 0 in b.SHUFFLE, for example, schedules nothing. Each matching
            // update posts one more copy of resetProgressRunnable, which runs 1000 ms later.
            if (progress == 0 && playerViewModel.Q().value == PlaybackState.PLAYING && playerViewModel.M().value == b.LOOP) {
                LogUtil.d("zl", "reset")
                mDataBinding.root.postDelayed(resetProgressRunnable, 1000L)
            }
        }

        // Observe max progress
        playerViewModel.I().observe(this) { maxProgress ->
            mDataBinding.sbProgress.max = maxProgress
        }

        // Observe total time
        playerViewModel.V().observe(this) { totalTime ->
            mDataBinding.tvDuration.text = totalTime
        }

        // Observe play mode
        playerViewModel.M().observe(this) { playMode ->
            refreshModeIcon(playMode)
        }

        // Observe current item
        playerViewModel.S().observe(this) { item ->
            onCurrentItemChanged(item)
        }
    }

    override fun initVar() {
        super.initVar()
        // A missing intent or a missing ID extra gives an empty string, which is still passed to
        // setMusicId.
        val id = intent?.getStringExtra("ID") ?: ""
        mViewModel.setMusicId(id)
        // Scoped to this activity, so anything requesting PlayerViewModel from the same activity
        // gets this instance; getPlayerViewModel also exposes it.
        playerViewModel = ViewModelProvider(this).get(PlayerViewModel::class.java)
        PlayerBinder.bind(requireContext(), playerViewModel)
    }
    override fun initView() {
        // Black-bar style also paints the navigation bar black, and grey-tab style only sets a
        // transparent status bar with light icons. Other styles leave the status bar to
        // pageChangeCallback.
        if (AgreementState.isBlackBarStyle()) {
            ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .navigationBarColorInt(Color.BLACK)
                .init()
        } else if (AgreementState.isGreyTabStyle()) {
            ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init()
        }
        mDataBinding.ivBack.setOnClickListener { onBackPressed() }

        // Setup ViewPager
        val fragments: List<BaseLazyFragment<*, *>> =
            if (!AgreementState.isSinglePageStyle() && !AgreementState.isSinglePageSelectorStyle()) {
                listOf(MusicFragment.newInstance(), LyricFragment.newInstance())
            } else {
                listOf(MusicFragment.newInstance())
            }

        // Clearing the adapter first detaches any adapter already attached before the new one is
        // set.
        mDataBinding.viewPager.adapter = null
        mDataBinding.viewPager.adapter = PagerAdapter(fragments, supportFragmentManager, lifecycle)
        if (AgreementState.isShapeIndicatorStyle()) {
            // With at most two pages, a limit of 2 keeps both fragments attached, so switching
            // pages does not rebuild them.
            mDataBinding.viewPager.offscreenPageLimit = 2
        }

        // Unregistered again in onDestroy; on each page change the callback restyles the tab
        // labels and the status bar.
        mDataBinding.viewPager.registerOnPageChangeCallback(pageChangeCallback)

        // Setup TabLayout
        val tabLayout = findViewById<TabLayout>(R.id.tl_title)
        if (tabLayout != null) {
            // Titles come from setTabTitle, and attach() makes one tab per adapter item, so a
            // single-page pager gets one tab.
            TabLayoutMediator(tabLayout, mDataBinding.viewPager) { tab, position ->
                setTabTitle(tab, position)
            }.attach()
        }

        // SeekBar listener
        mDataBinding.sbProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            // Only the start and the end of a drag reach the player view model, each with the
            // SeekBar; onProgressChanged does nothing, so steps in between are not forwarded.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                playerViewModel.h0(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                playerViewModel.i0(seekBar)
            }
        })

        // Click listeners
        mDataBinding.ivNext.setOnClickListener { skipToNext() }
        // The play/pause icon is not set here; it follows the Q() observer.
        mDataBinding.ivPlay.setOnClickListener { togglePlayPause() }
        mDataBinding.ivPrevious.setOnClickListener { skipToPrevious() }

        // tv_ring and tv_lyric act as manual tabs that select page 0 and page 1.
        mDataBinding.root.findViewById<TextView>(R.id.tv_ring)?.setOnClickListener {
            mDataBinding.viewPager.setCurrentItem(0)
        }
        mDataBinding.root.findViewById<TextView>(R.id.tv_lyric)?.setOnClickListener {
            mDataBinding.viewPager.setCurrentItem(1)
        }

        when {
            // Only the first branch whose condition holds runs, so a style listed in two branches
            // gets the earlier one. For example, grey-tab matches the branch at the fourth
            // position, so the black-bar branch would be skipped even if both flags were true.
            AgreementState.isSinglePageSelectorStyle() || AgreementState.isSelectorTabStyle() || AgreementState.isSelectorTabSortStyle() || AgreementState.isShapeIndicatorStyle() -> {
                val tvRing = mDataBinding.root.findViewById<TextView>(R.id.tv_ring)
                tvRing?.isSelected = true
                val listIcon = findViewById<ImageView>(R.id.iv_list)
                val typeIcon = findViewById<ImageView>(R.id.iv_type)
                listIcon?.setOnClickListener { showPlaylistDialog() }
                if (typeIcon != null) {
                    // Here the icon is seeded from getBasicPlayModeIcon after 500 ms. Taps go
                    // through togglePlayMode, which only changes the mode; the icon is then
                    // redrawn by refreshModeIcon in the M() observer.
                    typeIcon.postDelayed({ typeIcon.setImageResource(getBasicPlayModeIcon()) }, 500L)
                    typeIcon.setOnClickListener { togglePlayMode() }
                }
            }

            AgreementState.isSinglePageStyle() -> {
                val listIcon = findViewById<ImageView>(R.id.iv_list)
                listIcon?.throttleClick { showPlaylistDialog() }

                val typeIcon = findViewById<ImageView>(R.id.iv_type)
                if (typeIcon != null) {
                    // The 500 ms delay means the icon reflects the M() value at that moment; until
                    // then the layout's own image shows.
                    typeIcon.postDelayed({ typeIcon.setImageResource(getPlayModeIcon()) }, 500L)
                    // In this branch one tap both switches the mode and sets the icon to the
                    // resource cyclePlayMode returns.
                    typeIcon.throttleClick { typeIcon.setImageResource(cyclePlayMode()) }
                }
            }

            AgreementState.isThrottledSelectorTabStyle() -> {
                val tvRing = mDataBinding.root.findViewById<TextView>(R.id.tv_ring)
                tvRing?.isSelected = true
                // Setup bottom playlist dialog click
                val listBtn = findViewById<View>(R.id.iv_list)
                listBtn.throttleClick { showPlaylistDialog() }

                // Setup play mode button
                val typeIcon = findViewById<ImageView>(R.id.iv_type)
                if (typeIcon != null) {
                    typeIcon.postDelayed({ typeIcon.setImageResource(getPlayModeIcon()) }, 500L)
                    typeIcon.throttleClick { typeIcon.setImageResource(cyclePlayMode()) }
                }
            }

            // Bold-tab shares this branch with four other styles, and it is the only one of them
            // that starts with tv_ring selected.
            AgreementState.isTitleFocusStyle() || AgreementState.isLineTabStyle() || AgreementState.isWhiteLineTabStyle() || AgreementState.isGreyTabStyle() || AgreementState.isBoldTabStyle() -> {
                if (AgreementState.isBoldTabStyle()) {
                    val tvRing = mDataBinding.root.findViewById<TextView>(R.id.tv_ring)
                    tvRing?.isSelected = true
                }

                val listIcon = findViewById<ImageView>(R.id.iv_list)
                listIcon?.throttleClick { showPlaylistDialog() }

                val typeIcon = findViewById<ImageView>(R.id.iv_type)
                typeIcon?.let {
                    it.postDelayed({ it.setImageResource(getPlayModeIcon()) }, 500L)
                    it.throttleClick { _ -> it.setImageResource(cyclePlayMode()) }
                }

                // Setup Sub Playlist
                val subBtn = findViewById<View>(R.id.iv_sheet)
                // Among the branches, only this one wires the sheet button and the ivLike favorite
                // button.
                subBtn?.throttleClick { onSheetClicked(it) }

                // Setup Favorite
                val loveBtn = findViewById<View>(R.id.ivLike)
                loveBtn?.throttleClick { toggleLikeClick(it) }
            }

            // Copy-icon and green-tab styles use plain click listeners and togglePlayMode, with no
            // 500 ms seeding, so their icon comes only from the M() observer.
            AgreementState.isCopyIconStyle() || AgreementState.isGreenTabStyle() -> {
                // Setup Play Mode
                val typeIcon = findViewById<ImageView>(R.id.iv_type)
                typeIcon?.setOnClickListener { togglePlayMode() }

                // Setup Play List
                val listIcon = findViewById<ImageView>(R.id.iv_list)
                listIcon?.setOnClickListener { showPlaylistDialog() }
            }

            AgreementState.isBlackBarStyle() -> {
                fv(R.id.iv_list).throttleClick { showPlaylistDialog() }
                val typeIcon = fv(R.id.iv_type) as ImageView
                typeIcon.postDelayed({ typeIcon.setImageResource(getPlayModeIcon()) }, 500L)
                typeIcon.throttleClick { typeIcon.setImageResource(cyclePlayMode()) }
            }

            AgreementState.isIndicatorBackgroundStyle() -> {
                // Update Tab styles
                val indicator = mDataBinding.root.findViewById<TextView>(R.id.tv_ring)
                // Page 0 starts with the selected indicator background, the same pair that
                // pageChangeCallback applies for position 0.
                indicator?.setBackgroundResource(R.drawable.bg_play_music_indicator_selected)
                val lyricIndicator = mDataBinding.root.findViewById<TextView>(R.id.tv_lyric)
                lyricIndicator?.setBackgroundResource(R.drawable.bg_play_music_indicator_normal)

                fv(R.id.iv_list).throttleClick { showPlaylistDialog() }
                val typeIcon = fv(R.id.iv_type) as ImageView
                typeIcon.postDelayed({ typeIcon.setImageResource(getPlayModeIcon()) }, 500L)
                typeIcon.throttleClick { typeIcon.setImageResource(cyclePlayMode()) }
            }
        }

        // Favorite button logic
        val loveIcon = mDataBinding.root.findViewById<ImageView>(R.id.iv_love)
        // The initial favorite state is looked up on an IO coroutine by the current item's j()
        // value, or by an empty string when no item is set yet, and then applied on the main
        // thread.
        if (loveIcon != null) {
            // Load initial state
            CoroutineScope(Dispatchers.IO).launch {
                val entity = MusicCollectionRepository.queryByMusicId(playerViewModel.S().value?.j() ?: "")
                withContext(Dispatchers.Main) {
                    loveIcon.isSelected = entity != null
                }
            }

            loveIcon.setOnClickListener { toggleLikeClick(it) }
        }
    }

    /**
     * Serves the fragments built in initView by position; the item count is the list size, 1 or 2.
     */
    inner class PagerAdapter(
        private val fragments: List<BaseLazyFragment<*, *>>,
        fm: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fm, lifecycle) {
        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment = fragments[position]
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // Each style restyles both tab labels for the selected page, with mirrored branches for
        // position 0 and for any other position. The first matching style wins, and the test order
        // differs between the halves: bold-tab is tested fourth for page 0 but after
        // indicator-background for other pages.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            updatePageIndex(position)

            val binding = mDataBinding
            if (position == 0) {
                // The builder starts with a transparent status bar, but its settings are applied
                // only in branches that call init().
                val m = ImmersionBar.with(this@PlayMusicActivity).transparentStatusBar()
                if (AgreementState.isSelectorTabStyle() || AgreementState.isSelectorTabSortStyle()) {
                    binding.root.findViewById<TextView>(R.id.tv_ring)?.isSelected = true
                    binding.root.findViewById<TextView>(R.id.tv_lyric)?.isSelected = false
                    m.statusBarDarkFont(true).init()
                } else if (AgreementState.isShapeIndicatorStyle()) {
                    m.statusBarDarkFont(true).init()
                    binding.root.findViewById<TextView>(R.id.tv_ring)?.setBackgroundResource(R.drawable.shape_incondicator_seleted)
                    binding.root.findViewById<TextView>(R.id.tv_lyric)?.setBackgroundResource(R.drawable.shape_incondicator_normal)
                } else if (AgreementState.isThrottledSelectorTabStyle()) {
                    binding.root.findViewById<TextView>(R.id.tv_ring)?.isSelected = true
                    binding.root.findViewById<TextView>(R.id.tv_lyric)?.isSelected = false
                    m.statusBarDarkFont(true).init()
                } else if (AgreementState.isBoldTabStyle()) {
                    binding.root.findViewById<TextView>(R.id.tv_ring)?.isSelected = true
                    binding.root.findViewById<TextView>(R.id.tv_lyric)?.isSelected = false
                    binding.root.findViewById<TextView>(R.id.tv_ring)?.typeface = Typeface.DEFAULT_BOLD
                    binding.root.findViewById<TextView>(R.id.tv_lyric)?.typeface = Typeface.DEFAULT
                    // Bold-tab style passes false to statusBarDarkFont, every other style true, on
                    // both pages.
                    m.statusBarDarkFont(false).init()
                } else if (AgreementState.isGreenTabStyle()) {
                    binding.root.findViewById<TextView>(R.id.tv_ring)?.let {
                        it.setTextColor("#3D3D3D".toColor())
                        it.typeface = Typeface.DEFAULT_BOLD
                    }
                    binding.root.findViewById<TextView>(R.id.tv_lyric)?.let {
                        it.setTextColor("#009C6D".toColor())
                        it.typeface = Typeface.DEFAULT
                    }
                    m.statusBarDarkFont(true).init()
                } else if (AgreementState.isGreyTabStyle()) {
                    // Grey-tab, and white-line below, only recolor labels and never call init(),
                    // so the status bar keeps its earlier settings.
                    binding.root.findViewById<TextView>(R.id.tv_ring)?.setTextColor("#FFFFFF".toColor())
                    binding.root.findViewById<TextView>(R.id.tv_lyric)?.setTextColor("#9B989D".toColor())
                } else if (AgreementState.isWhiteLineTabStyle()) {
                    binding.root.findViewById<TextView>(R.id.tv_ring)?.let {
                        it.setTextColor("#FFFFFF".toColor())
                        it.typeface = Typeface.DEFAULT_BOLD
                    }
                    binding.root.findViewById<View>(R.id.line_ring)?.let { it.visible() }
                    binding.root.findViewById<TextView>(R.id.tv_lyric)?.let {
                        it.setTextColor("#BBFFFFFF".toColor())
                        it.typeface = Typeface.DEFAULT
                    }
                    binding.root.findViewById<View>(R.id.line_lyric)?.let { it.invisible() }
                } else if (AgreementState.isSinglePageStyle() || AgreementState.isSinglePageSelectorStyle() || AgreementState.isBlackBarStyle()) {
                } else if (AgreementState.isIndicatorBackgroundStyle()) {
                    m.statusBarDarkFont(true).init()
                    binding.root.findViewById<TextView>(R.id.tv_ring)?.setBackgroundResource(R.drawable.bg_play_music_indicator_selected)
                    binding.root.findViewById<TextView>(R.id.tv_lyric)?.setBackgroundResource(R.drawable.bg_play_music_indicator_normal)
                } else {
                    // Styles not matched above, such as title-focus and line-tab, get this
                    // default: tv_ring dark and bold with its underline shown, tv_lyric
                    // half-transparent with its underline hidden. Single-page and black-bar styles
                    // hit the empty branch above and change nothing.
                    binding.root.findViewById<TextView>(R.id.tv_ring)?.let {
                        it.setTextColor("#3D3D3D".toColor())
                        it.typeface = Typeface.DEFAULT_BOLD
                    }
                    binding.root.findViewById<View>(R.id.line_ring)?.let { it.visible() }
                    binding.root.findViewById<TextView>(R.id.tv_lyric)?.let {
                        it.setTextColor("#80000000".toColor())
                        it.typeface = Typeface.DEFAULT
                    }
                    binding.root.findViewById<View>(R.id.line_lyric)?.let { it.invisible() }
                    m.statusBarDarkFont(true).init()
                    if (AgreementState.isTitleFocusStyle()) {
                        val cd = binding.root.findViewById<LinearLayout>(R.id.detail)
                        val layoutParams1 = cd.layoutParams as ViewGroup.MarginLayoutParams
                        // Title-focus moves the detail block up with a 130 dp bottom margin on
                        // page 0 and 20 dp on other pages; applyDimension scales by screen
                        // density, so 130 dp at density 3.0 is 390 px after toInt().
                        layoutParams1.bottomMargin = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 130f,
                            resources.displayMetrics
                        ).toInt()
                        cd.layoutParams = layoutParams1
                        // Both underlines are hidden here because title-focus marks the active tab
                        // with the ic_title_focus drawable at the end of its text instead.
                        binding.root.findViewById<View>(R.id.line_ring)?.let { it.invisible() }
                        binding.root.findViewById<View>(R.id.line_lyric)?.let { it.invisible() }
                        // The drawable is fetched again on every page change and set on the active
                        // label, while the other label's compound drawables are cleared.
                        val d2 = ContextCompat.getDrawable(this@PlayMusicActivity, R.drawable.ic_title_focus)!!
                        binding.root.findViewById<TextView>(R.id.tv_ring)?.setCompoundDrawablesWithIntrinsicBounds(null, null, d2, null)
                        binding.root.findViewById<TextView>(R.id.tv_lyric)?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    }
                }
            } else {
                val m = ImmersionBar.with(this@PlayMusicActivity).transparentStatusBar()
                if (AgreementState.isSelectorTabStyle() || AgreementState.isSelectorTabSortStyle()) {
                    m.statusBarDarkFont(true).init()
                    binding.root.findViewById<TextView>(R.id.tv_ring)?.isSelected = false
                    binding.root.findViewById<TextView>(R.id.tv_lyric)?.isSelected = true
                } else if (AgreementState.isShapeIndicatorStyle()) {
                    m.statusBarDarkFont(true).init()
                    binding.root.findViewById<TextView>(R.id.tv_ring)?.setBackgroundResource(R.drawable.shape_incondicator_normal)
                    binding.root.findViewById<TextView>(R.id.tv_lyric)?.setBackgroundResource(R.drawable.shape_incondicator_seleted)
                } else if (AgreementState.isThrottledSelectorTabStyle()) {
                    binding.root.findViewById<TextView>(R.id.tv_ring)?.isSelected = false
                    binding.root.findViewById<TextView>(R.id.tv_lyric)?.isSelected = true
                    m.statusBarDarkFont(true).init()
                } else if (AgreementState.isGreenTabStyle()) {
                    binding.root.findViewById<TextView>(R.id.tv_ring)?.let {
                        it.setTextColor("#009C6D".toColor())
                        it.typeface = Typeface.DEFAULT
                    }
                    binding.root.findViewById<TextView>(R.id.tv_lyric)?.let {
                        it.setTextColor("#3D3D3D".toColor())
                        it.typeface = Typeface.DEFAULT_BOLD
                    }
                    m.statusBarDarkFont(true).init()
                } else if (AgreementState.isGreyTabStyle()) {
                    binding.root.findViewById<TextView>(R.id.tv_ring)?.setTextColor("#9B989D".toColor())
                    binding.root.findViewById<TextView>(R.id.tv_lyric)?.setTextColor("#FFFFFF".toColor())
                } else if (AgreementState.isWhiteLineTabStyle()) {
                    binding.root.findViewById<TextView>(R.id.tv_ring)?.let {
                        it.setTextColor("#BBFFFFFF".toColor())
                        it.typeface = Typeface.DEFAULT
                    }
                    binding.root.findViewById<View>(R.id.line_ring)?.let { it.invisible() }
                    binding.root.findViewById<TextView>(R.id.tv_lyric)?.let {
                        it.setTextColor("#FFFFFF".toColor())
                        it.typeface = Typeface.DEFAULT_BOLD
                    }
                    binding.root.findViewById<View>(R.id.line_lyric)?.let { it.visible() }
                } else if (AgreementState.isSinglePageStyle() || AgreementState.isSinglePageSelectorStyle() || AgreementState.isBlackBarStyle()) {
                } else if (AgreementState.isIndicatorBackgroundStyle()) {
                    m.statusBarDarkFont(true).init()
                    binding.root.findViewById<TextView>(R.id.tv_ring)?.setBackgroundResource(R.drawable.bg_play_music_indicator_normal)
                    binding.root.findViewById<TextView>(R.id.tv_lyric)?.setBackgroundResource(R.drawable.bg_play_music_indicator_selected)
                } else if (AgreementState.isBoldTabStyle()) {
                    binding.root.findViewById<TextView>(R.id.tv_ring)?.isSelected = false
                    binding.root.findViewById<TextView>(R.id.tv_lyric)?.isSelected = true
                    binding.root.findViewById<TextView>(R.id.tv_ring)?.typeface = Typeface.DEFAULT
                    binding.root.findViewById<TextView>(R.id.tv_lyric)?.typeface = Typeface.DEFAULT_BOLD
                    // Bold-tab passes false here as well, matching page 0.
                    m.statusBarDarkFont(false).init()
                } else {
                    binding.root.findViewById<TextView>(R.id.tv_ring)?.let {
                        it.setTextColor("#80000000".toColor())
                        it.typeface = Typeface.DEFAULT
                    }
                    binding.root.findViewById<View>(R.id.line_ring)?.let { it.invisible() }
                    binding.root.findViewById<TextView>(R.id.tv_lyric)?.let {
                        it.setTextColor("#3D3D3D".toColor())
                        it.typeface = Typeface.DEFAULT_BOLD
                    }
                    binding.root.findViewById<View>(R.id.line_lyric)?.let { it.visible() }
                    m.statusBarDarkFont(true).init()
                    if (AgreementState.isTitleFocusStyle()) {
                        val cd = binding.root.findViewById<LinearLayout>(R.id.detail)
                        val layoutParams1 = cd.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams1.bottomMargin = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 20f,
                            resources.displayMetrics
                        ).toInt()
                        cd.layoutParams = layoutParams1
                        binding.root.findViewById<View>(R.id.line_ring)?.let { it.invisible() }
                        binding.root.findViewById<View>(R.id.line_lyric)?.let { it.invisible() }
                        val d2 = ContextCompat.getDrawable(this@PlayMusicActivity, R.drawable.ic_title_focus)!!
                        binding.root.findViewById<TextView>(R.id.tv_lyric)?.setCompoundDrawablesWithIntrinsicBounds(null, null, d2, null)
                        binding.root.findViewById<TextView>(R.id.tv_ring)?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    }
                }
            }
        }
    }

    /**
     * Posted from the progress observer with a 1000 ms delay; onDestroy removes any pending copy
     * so it never runs after the activity is gone.
     */
    private val resetProgressRunnable = Runnable {
        playerViewModel.q0(1000)
    }
    override fun statusBarView(): View? = mDataBinding.vStatusBar

    fun updatePageIndex(index: Int) {
        pageIndex = index
    }

    /**
     * Any position other than 0 and 1 keeps the tab's default text.
     */
    private fun setTabTitle(tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> tab.text = "歌曲"
            1 -> tab.text = "歌词"
        }
    }

    private fun removeItemAt(position: Int) {
        playerViewModel.o0(position)
        // The playlist is re-read 500 ms later so the dialog reflects the item just removed.
        mDataBinding.root.postDelayed({ refreshPlaylistAfterRemove() }, 500L)
    }

    private fun refreshPlaylistAfterRemove() {
        // L hands the current Playlist to the callback, which passes it to updatePlaylistDialog.
        playerViewModel.L { playlist: Playlist ->
            updatePlaylistDialog(
                playlist
            )
        }
    }

    private fun updatePlaylistDialog(playlist: Playlist) {
        // Removing the last song leaves the playlist empty, so the sheet is dismissed and the
        // whole activity finishes. Otherwise the sheet gets the new list with N() as the
        // highlighted index, defaulting to 0.
        if (playlist.isEmpty()) {
            bottomListDialog?.dismiss()
            finish()
        } else {
            bottomListDialog?.let { dialog ->
                val musicItems = playlist.allMusicItem
                val currentIndex =
                    playerViewModel.N().value ?: 0
                dialog.updateList(musicItems, currentIndex)
            }
        }
        // The toast is shown in both cases, including when the activity is finishing.
        ToastUtil.showShort("移除成功")
    }

    /**
     * Maps the current M() value to an icon for the active style. Shape-indicator style appears in
     * none of these lists, so it would get the ic_btm_list_* icons; refreshPlayModeIcon sends that
     * style to getBasicPlayModeIcon instead.
     */
    private fun getPlayModeIcon(): Int {
        val mode = playerViewModel.M().value
        var res: Int
        // A null or unlisted mode falls through to ic_sort.
        when (mode) {
            b.PLAYLIST_LOOP -> {
                res = R.drawable.ic_sort

                // In b.PLAYLIST_LOOP the listed styles keep ic_sort and every other style gets
                // ic_btm_list_playlist_loop.
                if (AgreementState.isSinglePageSelectorStyle() || AgreementState.isSelectorTabStyle() || AgreementState.isCopyIconStyle() || AgreementState.isSelectorTabSortStyle() || AgreementState.isGreenTabStyle() || AgreementState.isBlackBarStyle() || AgreementState.isIndicatorBackgroundStyle() || AgreementState.isGreyTabStyle() || AgreementState.isBoldTabStyle()) {
                } else {
                    res = R.drawable.ic_btm_list_playlist_loop
                }
                return res
            }

            b.LOOP -> {
                res = R.drawable.ic_btm_list_loop

                // Copy-icon is tested first: in b.LOOP copy-icon gives ic_sigle_copy, green-tab
                // gives ic_single, and line-tab keeps ic_btm_list_loop.
                if (AgreementState.isCopyIconStyle()) {
                    res = R.drawable.ic_sigle_copy
                } else if (AgreementState.isSinglePageSelectorStyle() || AgreementState.isSelectorTabStyle() || AgreementState.isSelectorTabSortStyle() || AgreementState.isGreenTabStyle() || AgreementState.isBlackBarStyle() || AgreementState.isIndicatorBackgroundStyle() || AgreementState.isGreyTabStyle() || AgreementState.isBoldTabStyle()) {
                    res = R.drawable.ic_single
                }

                return res

            }

            b.SHUFFLE -> {
                res = R.drawable.ic_btm_list_shuffle

                if (AgreementState.isCopyIconStyle()) {
                    res = R.drawable.ic_random_copy
                } else if (AgreementState.isSinglePageSelectorStyle() || AgreementState.isSelectorTabStyle() || AgreementState.isSelectorTabSortStyle() || AgreementState.isGreenTabStyle() || AgreementState.isBlackBarStyle() || AgreementState.isIndicatorBackgroundStyle() || AgreementState.isGreyTabStyle() || AgreementState.isBoldTabStyle()) {
                    res = R.drawable.ic_random
                }

                return res
            }

            else -> return R.drawable.ic_sort
        }
    }

    // Icon set without style-specific variants
    private fun getBasicPlayModeIcon(): Int {
        // Null, or any mode other than b.LOOP and b.SHUFFLE, maps to ic_sort.
        return when (playerViewModel.M().value) {
            b.LOOP -> R.drawable.ic_single
            b.SHUFFLE -> R.drawable.ic_random
            else -> R.drawable.ic_sort
        }
    }

    private fun togglePlayMode() {
        val currentMode = playerViewModel.M().value

        // 切换播放模式：顺序播放 -> 单曲循环 -> 随机播放 -> 顺序播放
        when (currentMode) {
            // A null mode or any other constant leaves the mode unchanged.
            b.PLAYLIST_LOOP -> playerViewModel.s0(b.LOOP)
            b.LOOP -> playerViewModel.s0(b.SHUFFLE)
            b.SHUFFLE -> playerViewModel.s0(b.PLAYLIST_LOOP)
            else -> {}
        }
    }

    // Switches to the next play mode and returns the icon for the new mode
    private fun cyclePlayMode(): Int {
        val currentMode = playerViewModel.M().value
        // Each branch calls s0 with the next constant, shows a toast and then picks the icon for
        // the new mode; a null or unlisted mode changes nothing and returns 0.
        when (currentMode) {
            b.PLAYLIST_LOOP -> {
                playerViewModel.s0(b.LOOP)

                ToastUtil.showShort("单曲循环")

                var res = R.drawable.ic_single
                // Copy-icon is checked first; black-bar, indicator-background, grey-tab and
                // bold-tab then keep ic_single, and every other style gets ic_btm_list_loop. This
                // list is shorter than getPlayModeIcon's, so green-tab gets ic_single there but
                // ic_btm_list_loop here.
                if (AgreementState.isCopyIconStyle()) {
                    res = R.drawable.ic_sigle_copy
                } else if (!AgreementState.isBlackBarStyle() && !AgreementState.isIndicatorBackgroundStyle() && !AgreementState.isGreyTabStyle() && !AgreementState.isBoldTabStyle()) {
                    res = R.drawable.ic_btm_list_loop
                }
                return res
            }

            b.LOOP -> {
                playerViewModel.s0(b.SHUFFLE)

                ToastUtil.showShort("随机播放")

                var res = R.drawable.ic_random
                if (AgreementState.isCopyIconStyle()) {
                    res = R.drawable.ic_random_copy
                } else if (!AgreementState.isBlackBarStyle() && !AgreementState.isIndicatorBackgroundStyle() && !AgreementState.isGreyTabStyle() && !AgreementState.isBoldTabStyle()) {
                    res = R.drawable.ic_btm_list_shuffle
                }
                return res
            }

            b.SHUFFLE -> {
                playerViewModel.s0(b.PLAYLIST_LOOP)

                ToastUtil.showShort("列表循环")

                var res = R.drawable.ic_sort
                // When going back to b.PLAYLIST_LOOP, copy-icon, selector-tab-sort, grey-tab,
                // black-bar, indicator-background and bold-tab keep ic_sort, and all other styles
                // get ic_btm_list_playlist_loop.
                if (!AgreementState.isCopyIconStyle() && !AgreementState.isSelectorTabSortStyle() && !AgreementState.isGreyTabStyle() && !AgreementState.isBlackBarStyle() && !AgreementState.isIndicatorBackgroundStyle() && !AgreementState.isBoldTabStyle()) {
                    res = R.drawable.ic_btm_list_playlist_loop
                }
                return res
            }

            else -> return 0
        }
    }

    private fun showPlaylistDialog() {
        playerViewModel.L { playlist: Playlist ->
            buildPlaylistDialog(
                playlist
            )
        }
    }

    private fun buildPlaylistDialog(playlist: Playlist) {
        val musicItems = playlist.allMusicItem
        // A null N() value falls back to index 0, which highlights the first song.
        val currentIndex = playerViewModel.N().value ?: 0

        // A new dialog is built on every open and replaces the stored reference. removeItemAt and
        // updateDialogPlaylist act on whichever dialog was built last.
        bottomListDialog = BottomListDialog.Builder(requireContext())
            .setMusicList(musicItems)
            .setCurrentIndex(currentIndex)
            .setOnItemClick(SeekPositionHandler(this))
            .setOnItemRemove { position: Int -> removeItemAt(position) }
            .setOnPlayModeClick { cyclePlayMode() }
            .setPlayModeIcon { getPlayModeIcon() }
            .build()

        // The dismiss listener is attached after show(); dismissing leads to a redraw of the
        // screen's mode icon.
        bottomListDialog?.show()
        bottomListDialog?.setOnDismissListener { dialog: DialogInterface? ->
            onBottomDialogDismissed()
        }
    }

    private fun onBottomDialogDismissed() {
        val typeIcon = findViewById<ImageView>(R.id.iv_type)
        // The sheet can change the mode through cyclePlayMode, so 500 ms after it closes iv_type
        // is redrawn from the mode value at that time.
        typeIcon.postDelayed({ refreshPlayModeIcon(typeIcon) }, 500L)
    }

    private fun refreshPlayModeIcon(typeIcon: ImageView) {
        if (AgreementState.isShapeIndicatorStyle()) {
            typeIcon.setImageResource(getBasicPlayModeIcon())
        } else {
            typeIcon.setImageResource(getPlayModeIcon())
        }
    }

    /**
     * Runs on every M() change. Its style lists include shape-indicator, so that style gets
     * ic_sort, ic_single or ic_random; b.SHUFFLE, for example, gives ic_random_copy under
     * copy-icon and ic_btm_list_shuffle under line-tab. Null or other modes show ic_sort.
     */
    private fun refreshModeIcon(playMode: b?) {
        val sortIcon = findViewById<ImageView>(R.id.iv_type)
        when (playMode) {
            b.PLAYLIST_LOOP -> {
                var res = R.drawable.ic_sort
                if (!AgreementState.isSinglePageSelectorStyle() && !AgreementState.isSelectorTabStyle() && !AgreementState.isCopyIconStyle() && !AgreementState.isSelectorTabSortStyle() && !AgreementState.isShapeIndicatorStyle() && !AgreementState.isGreenTabStyle() && !AgreementState.isBlackBarStyle() && !AgreementState.isIndicatorBackgroundStyle() && !AgreementState.isGreyTabStyle() && !AgreementState.isBoldTabStyle()) {
                    res = R.drawable.ic_btm_list_playlist_loop
                }
                sortIcon?.setImageResource(res)
            }

            b.LOOP -> {
                val res = if (AgreementState.isCopyIconStyle()) {
                    R.drawable.ic_sigle_copy
                } else if (!AgreementState.isSinglePageSelectorStyle() && !AgreementState.isSelectorTabStyle() && !AgreementState.isSelectorTabSortStyle() && !AgreementState.isShapeIndicatorStyle() && !AgreementState.isGreenTabStyle() && !AgreementState.isBlackBarStyle() && !AgreementState.isIndicatorBackgroundStyle() && !AgreementState.isGreyTabStyle() && !AgreementState.isBoldTabStyle()) {
                    R.drawable.ic_btm_list_loop
                } else {
                    R.drawable.ic_single
                }
                sortIcon?.setImageResource(res)
            }

            b.SHUFFLE -> {
                val res = if (AgreementState.isCopyIconStyle()) {
                    R.drawable.ic_random_copy
                } else if (!AgreementState.isSinglePageSelectorStyle() && !AgreementState.isSelectorTabStyle() && !AgreementState.isSelectorTabSortStyle() && !AgreementState.isShapeIndicatorStyle() && !AgreementState.isGreenTabStyle() && !AgreementState.isBlackBarStyle() && !AgreementState.isIndicatorBackgroundStyle() && !AgreementState.isGreyTabStyle() && !AgreementState.isBoldTabStyle()) {
                    R.drawable.ic_btm_list_shuffle
                } else {
                    R.drawable.ic_random
                }
                sortIcon?.setImageResource(res)
            }

            else -> sortIcon?.setImageResource(R.drawable.ic_sort)
        }
    }

    private fun onCurrentItemChanged(item: MusicItem?) {
        if (item == null) return
        // A j() value of "-1" hides iv_love, and nothing in this method shows it again for later
        // items.
        if (item.j() == "-1") {
            val hideLike = findViewById<ImageView>(R.id.iv_love)
            hideLike?.gone()
        }
        // Update ViewModel favorite status
        mViewModel.checkCollectStatus(item)

        // Update UI
        val tvArtist = findViewById<TextView>(R.id.tvArtist)
        // A null artist falls back to a fixed placeholder string, and the result is trimmed.
        tvArtist?.text = (item.f() ?: "未知").trim()

        val baseTitle = findViewById<TextView>(com.cssq.base.R.id.tv_title)
        // The title is shortened with ellipsize(12). For the themed styles the block below writes
        // the same id again with the full l() text, which replaces the shortened one.
        baseTitle?.text = (item.l() ?: "").ellipsize(12)

        // Update bottom dialog if showing
        if (AgreementState.isSinglePageSelectorStyle() || AgreementState.isThrottledSelectorTabStyle() || AgreementState.isSelectorTabStyle() || AgreementState.isSelectorTabSortStyle() || AgreementState.isShapeIndicatorStyle() || AgreementState.isBoldTabStyle()) {
            // The playlist sheet is refreshed only once one has been built. Because the reference
            // outlives dismissal, this also runs after the sheet is closed.
            if (bottomListDialog != null) {
                playerViewModel.L { playlist ->
                    updateDialogPlaylist(playlist)
                }
            }
        }

        // Update for specific themes
        if (AgreementState.isTitleFocusStyle() || AgreementState.isLineTabStyle() || AgreementState.isWhiteLineTabStyle() || AgreementState.isGreyTabStyle() || AgreementState.isBoldTabStyle()) {
            val tvTitle = findViewById<TextView>(com.cssq.base.R.id.tv_title)
            tvTitle?.text = item.l()
            val tvArtistTheme = findViewById<TextView>(R.id.tv_artist)
            tvArtistTheme?.text = item.f()

            // Update like status for the item
            CoroutineScope(Dispatchers.IO).launch {
                // The favorite state for ivLike is read off the main thread by the item's j()
                // value, with an empty id when it is null, and applied back on Main.
                val entity = MusicCollectionRepository.queryByMusicId(item.j() ?: "")
                withContext(Dispatchers.Main) {
                    findViewById<View>(R.id.ivLike)?.isSelected = entity != null
                }
            }
        }
    }

    private fun updateDialogPlaylist(playlist: Playlist) {
        bottomListDialog?.let { dialog ->
            val musicItems = playlist.allMusicItem
            val currentIndex = playerViewModel.N().value ?: 0
            dialog.updateList(musicItems, currentIndex)
        }
    }

    /**
     * The icon flips first and the store follows its new state. RefreshListEvent is posted once
     * the insert or delete has finished.
     */
    private fun toggleLikeClick(view: View) {
        // Toggle favorite status and update icon
        view.isSelected = !view.isSelected
        // The new state is read on the main thread before the coroutine starts, so the IO work
        // uses the state at the moment of the tap.
        val selected = view.isSelected

        CoroutineScope(Dispatchers.IO).launch {
            // With no current item the coroutine returns early: nothing is stored, no
            // RefreshListEvent is posted, and the icon stays flipped.
            val item = playerViewModel.S().value ?: return@launch
            if (selected) {
                MusicCollectionRepository.insert(item)
            } else {
                MusicCollectionRepository.deleteByMusicId(item.j() ?: "")
            }
            EventBus.getDefault().post(
                RefreshListEvent()
            )
        }
    }

    private fun skipToNext() {
        playerViewModel.v0()
    }

    private fun togglePlayPause() {
        // The icon change is not made here; it comes from the Q() observer once the state changes.
        playerViewModel.l0()
        mViewModel.onPlayButtonClick()
    }

    private fun skipToPrevious() {
        playerViewModel.x0()
    }

    private fun onSheetClicked(view: View) {
        // Grey-tab style uses AddToSheetDialog and all others BottomAddToSheetDialog; either one
        // is shown only while the activity is not finishing.
        if (AgreementState.isGreyTabStyle()) {
            val addToSheetDialog = AddToSheetDialog(this)
            addToSheetDialog.setOnSheetSelectedListener {
                SheetSelectHandler(this, addToSheetDialog)(it)
            }
            if (!isFinishing)
                addToSheetDialog.show()
        } else {
            val bottomAddToSheetDialog = BottomAddToSheetDialog(this)
            bottomAddToSheetDialog.setSheetListener {
                SheetSelectedListener(this, bottomAddToSheetDialog).onSheetSelected(it)
            }
            if (!isFinishing)
                bottomAddToSheetDialog.show()
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun localMusic(event: LocalMusicEvent) {
        LogUtil.d("zl", "event22 = " + event.isLocalMusic)
        // Delivered on the main thread; green-tab style ignores the event and keeps iv_love
        // visible.
        if (event.isLocalMusic && !AgreementState.isGreenTabStyle()) {
            isLocalMusic = true
            val loveIcon = mDataBinding.root.findViewById<View>(R.id.iv_love)
            loveIcon.gone()
        }
    }

    override fun onDestroy() {
        // The page callback and any pending resetProgressRunnable are removed before
        // super.onDestroy, so neither runs against a destroyed activity.
        mDataBinding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        mDataBinding.root.removeCallbacks(resetProgressRunnable)
        super.onDestroy()
    }

    fun getPlayerViewModel(): PlayerViewModel = playerViewModel

    /**
     * Not a plain getter: it goes through cyclePlayMode, so each call switches the mode and shows
     * a toast.
     */
    internal fun getNextPlayModeRes(): Int = cyclePlayMode()

    /**
     * Returns the icon for the current mode without changing it, by the same style rules as the
     * screen's own icon.
     */
    internal fun getPlayModeIconRes(): Int = getPlayModeIcon()

    /** A tap in the queue: plays the song at [position]. */
    internal fun playAudioItemAtPosition(position: Int) = playerViewModel.w0(position)
}
