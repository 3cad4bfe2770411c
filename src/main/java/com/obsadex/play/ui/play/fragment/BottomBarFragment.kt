/*
 * Shows a mini player bar that mirrors the player's state and opens a queue dialog.
 * playerViewModel is lateinit and assigned in initVar, so every other method needs initVar to have
 * run first. initDataObserver watches the view model's LiveData to swap the play/pause icon, fill
 * title, artist and cover by the active AgreementState style, and save play history. initView
 * attaches throttled click handlers that also depend on those styles. A BottomListDialog is built
 * from the Playlist given to L's callback; its item, play-mode and remove callbacks lead back into
 * the view model. listDialog is kept so later item changes and removals can update or dismiss it.
 */
package com.obsadex.play.ui.play.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.obsadex.play.databinding.FragmentBottomBarBinding
import com.obsadex.play.db.table.RingHistoryEntity
import com.obsadex.play.event.LocalMusicEvent
import com.obsadex.play.ui.dialog.BottomListDialog
import com.obsadex.play.ui.play.activity.PlayMusicActivity
import com.bumptech.glide.Glide
import com.cssq.base.base.AdBaseLazyFragment
import com.cssq.base.base.BaseViewModel
import com.cssq.base.util.MMKVUtil
import com.cssq.base.util.ToastUtil
import com.whcy.musicfree.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import snow.player.b
import snow.player.audio.MusicItem
import snow.player.lifecycle.PlayerViewModel
import snow.player.playlist.Playlist
import unnamed.AgreementState
import unnamed.ClickUtils
import unnamed.MusicHistoryDao
import unnamed.PlayerBinder
import unnamed.PlayerState
import unnamed.RingHistoryDao
import unnamed.SpanHelper
import unnamed.ellipsis

/**
 * 底部播放栏，不是独立的界面，类似于app中的导航栏一样
 */
class BottomBarFragment : AdBaseLazyFragment<BaseViewModel<*>, FragmentBottomBarBinding>() {
    override fun getLayoutId(): Int = R.layout.fragment_bottom_bar

    /**
     * Reading this before initVar assigns it throws UninitializedPropertyAccessException, which
     * any click handler or observer here would hit.
     */
    private lateinit var playerViewModel: PlayerViewModel

    /**
     * Written by the Q() observer: true on PLAYING, false on PAUSED, STOPPED, ERROR or NONE; any
     * other state leaves it unchanged.
     */
    private var isPlaying = false // 跟踪播放状态
    /**
     * Holds the most recently built dialog and is replaced each time a dialog is built; nothing
     * here sets it back to null, so later refreshes go to whichever instance was built last.
     */
    private var listDialog: BottomListDialog? = null
    /**
     * Only ever switched on, by a LocalMusicEvent whose isLocalMusic is true; nothing here resets
     * it, so once set, history saving stays off for this fragment instance.
     */
    private var isLocalMusic = false


    override fun lazyLoadData() {
    }

    /**
     * The remove callback of the list dialog: the index passed in is handed to o0, then the
     * dialog is refreshed after 500 ms so the playlist read back reflects the change.
     */
    private fun removeFromQueue(index: Int) {
        playerViewModel.o0(index)

        // 移除歌曲后，延迟刷新对话框中的列表
        view?.postDelayed({
            // Runs only if the fragment had a view when the delay was posted; the 500 ms is a
            // fixed wait, not tied to any completion signal from o0.
            refreshDialogAfterDelay()
        }, 500)
    }

    /**
     * 延迟刷新对话框中的播放列表
     */
    private fun refreshDialogAfterDelay() {
        // The Playlist handed to this callback is passed straight on; the dialog itself is touched
        // only in updateDialogAfterRemove.
        playerViewModel.L { playlist ->
            updateDialogAfterRemove(playlist)
        }
    }

    /**
     * 移除歌曲后更新对话框数据
     */
    private fun updateDialogAfterRemove(playlist: Playlist) {
        // An empty playlist dismisses the dialog instead of showing an empty list; otherwise the
        // list and the N() index are pushed in, with a null N() value falling back to 0.
        if (playlist.isEmpty()) {
            // 列表已空，关闭对话框
            listDialog?.dismiss()
        } else {
            // 更新对话框数据
            listDialog?.updateList(
                playlist.allMusicItem,
                playerViewModel.N().value ?: 0
            )
        }
        // The toast shows in both branches, after the dialog has been dismissed or updated.
        ToastUtil.showShort("移除成功")
    }

    /**
     * Maps the M() value and the active icon style to a drawable. For example, b.SHUFFLE gives
     * ic_btm_list_shuffle with list-icon style, ic_random with single or random icon style, and
     * ic_random_copy otherwise. Every non-list branch of b.PLAYLIST_LOOP returns ic_sort, and a
     * null or unmatched mode also gives ic_sort.
     */
    private fun getPlayModeIconRes(): Int {
        val mode = playerViewModel.M().value
        return when {
            mode == b.LOOP -> {
                if (AgreementState.isListIconStyle()) {
                    R.drawable.ic_btm_list_loop
                } else if (AgreementState.isSingleIconStyle() || AgreementState.isRandomIconStyle()) {
                    R.drawable.ic_single
                } else {
                    R.drawable.ic_sigle_copy
                }
            }

            mode == b.SHUFFLE -> {
                if (AgreementState.isListIconStyle()) {
                    R.drawable.ic_btm_list_shuffle
                } else if (AgreementState.isSingleIconStyle() || AgreementState.isRandomIconStyle()) {
                    R.drawable.ic_random
                } else {
                    R.drawable.ic_random_copy
                }
            }

            mode == b.PLAYLIST_LOOP -> {
                if (AgreementState.isListIconStyle()) {
                    R.drawable.ic_btm_list_playlist_loop
                } else if (AgreementState.isSingleIconStyle()) {
                    R.drawable.ic_sort
                } else if (AgreementState.isRandomIconStyle()) {
                    R.drawable.ic_sort
                } else {
                    R.drawable.ic_sort
                }
            }

            else -> R.drawable.ic_sort
        }
    }

    /**
     * Builds and shows a fresh dialog from the Playlist in L's callback on each throttled btList
     * click. The builder setup repeats the one in showPlaylistDialogWith, so a change to the
     * dialog wiring has to be made in both places.
     */
    private fun setupListButton() {
        getMDataBinding().root.findViewById<View>(R.id.btList)?.let { listButton ->
            ClickUtils.throttleClick(listButton) {
                // Of the styles for which initView calls this method, artist-label and white-text
                // are the two not tested here, so with only those active the toast appears; the
                // dialog opens either way.
                if (!AgreementState.isListStyle() && !AgreementState.isQuietListStyle() && !AgreementState.isListIconStyle() && !AgreementState.isSingleIconStyle()
                    && !AgreementState.isRandomIconStyle() && !AgreementState.isOptionalArtistStyle() && !AgreementState.isListNextStyle()
                ) {
                    ToastUtil.showShort("请稍等")
                }
                playerViewModel.L { playlist ->
                    listDialog = BottomListDialog.Builder(requireContext())
                        .setMusicList(playlist.allMusicItem)
                        .setCurrentIndex(playerViewModel.N().value ?: 0)
                        .setOnItemClick { index ->
                            playerViewModel.w0(index)
                        }
                        .setPlayModeIcon {
                            // Passed as a lambda, so the icon is computed from M() each time the
                            // dialog invokes it, not fixed at build time.
                            getPlayModeIconRes()
                        }
                        .setOnPlayModeClick {
                            switchPlayMode()
                        }
                        .setOnItemRemove { index ->
                            removeFromQueue(index)
                        }
                        .build()
                    listDialog?.show()
                }
            }
        }
    }

    override fun regEvent() = true

    private fun onBarButtonClick(view: View) {
        playerViewModel.l0()
    }

    private fun saveHistory(info: MusicItem) {
        // A musicId of "-1" returns before any coroutine starts.
        if (info.musicId == "-1") return
        // The coroutine is bound to the fragment's lifecycleScope, so the inserts belong to this
        // fragment's lifecycle.
        lifecycleScope.launch {
            info.apply {
                val entity = RingHistoryEntity(
                    musicId,
                    title,
                    artist,
                    album,
                    uri,
                    iconUri,
                    g(),
                    k()
                )
                // The entity insert runs before the raw MusicItem is passed to MusicHistoryDao; if
                // the first insert throws, the second does not run.
                RingHistoryDao.insert(entity)
                MusicHistoryDao.insert(this)


            }
        }
    }

    /**
     * Delivered on the main thread, the same thread that runs the S() observer's delayed
     * isLocalMusic check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun localMusic(event: LocalMusicEvent) {
        // An event with isLocalMusic false does not clear the flag.
        if (event.isLocalMusic) {
            isLocalMusic = true
        }
    }

    override fun initView() {
        // This is the same binding view whose image the Q() observer swaps between play and pause.
        getMDataBinding().c.setOnClickListener {
            onBarButtonClick(it)
        }

        // btList gets a dialog-opening handler whatever the style; for the styles tested below,
        // setupListButton attaches another throttled handler to the same view.
        view?.findViewById<View>(R.id.btList)?.let { listButton ->
            ClickUtils.throttleClick(listButton) {
                showPlaylistDialog()
            }
        }

        // btnext and btNext are looked up separately below, so a layout that uses either id gets a
        // handler calling v0.
        view?.findViewById<View>(R.id.btnext)?.let { nextButton ->
            ClickUtils.throttleClick(nextButton) {
                playerViewModel.v0()
            }
        }

        // The rotation is started once here unless still-cover or white-text style is active;
        // nothing in this file stops it.
        if (!AgreementState.isStillCoverStyle() && !AgreementState.isWhiteTextStyle()) {
            val rotateAnim: Animation =
                AnimationUtils.loadAnimation(requireContext(), R.anim.rotate_anim)
            getMDataBinding().d.startAnimation(rotateAnim)
        }

        // White-text and list-next styles get both the list handler and a btNext handler;
        // next-button style gets only the btNext handler.
        if (AgreementState.isListStyle() || AgreementState.isArtistLabelStyle() || AgreementState.isQuietListStyle() || AgreementState.isListIconStyle() || AgreementState.isSingleIconStyle()
            || AgreementState.isRandomIconStyle() || AgreementState.isOptionalArtistStyle()
        ) {
            setupListButton()
        } else if (AgreementState.isWhiteTextStyle() || AgreementState.isListNextStyle()) {
            setupListButton()
            view?.findViewById<View>(R.id.btNext)?.let { nextBtn ->
                ClickUtils.throttleClick(nextBtn) {
                    playerViewModel.v0()
                }
            }
        } else if (AgreementState.isNextButtonStyle()) {
            view?.findViewById<View>(R.id.btNext)?.let { nextBtn ->
                ClickUtils.throttleClick(nextBtn) {
                    playerViewModel.v0()
                }
            }
        }


    }

    /**
     * Cycles PLAYLIST_LOOP to LOOP to SHUFFLE and back by passing the next value to s0, shows its
     * name in a toast, and returns the drawable for the new mode. For example, from b.LOOP it
     * passes b.SHUFFLE and returns ic_random_copy in large-icon style. A null or other M() value
     * calls nothing and returns 0.
     */
    private fun switchPlayMode(): Int {
        return when (playerViewModel.M().value) {
            b.PLAYLIST_LOOP -> {
                playerViewModel.s0(b.LOOP)
                ToastUtil.showShort("单曲循环")
                if (AgreementState.isLargeIconStyle())
                    R.drawable.ic_sigle_copy
                else if (AgreementState.isSingleIconStyle() || AgreementState.isRandomIconStyle()) R.drawable.ic_single
                else R.drawable.ic_btm_list_loop
            }

            b.LOOP -> {
                playerViewModel.s0(b.SHUFFLE)
                ToastUtil.showShort("随机播放")
                if (AgreementState.isLargeIconStyle())
                    R.drawable.ic_random_copy
                else if (AgreementState.isSingleIconStyle() || AgreementState.isRandomIconStyle()) R.drawable.ic_random
                else R.drawable.ic_btm_list_shuffle
            }

            b.SHUFFLE -> {
                playerViewModel.s0(b.PLAYLIST_LOOP)
                ToastUtil.showShort("列表循环")
                if (AgreementState.isLargeIconStyle())
                    R.drawable.ic_sort
                else if (AgreementState.isSingleIconStyle() || AgreementState.isRandomIconStyle()) R.drawable.ic_sort
                else R.drawable.ic_btm_list_playlist_loop
            }

            else -> {
                0
            }
        }
    }

    override fun initVar() {
        super.initVar()
        // 初始化 PlayerViewModel
        playerViewModel = ViewModelProvider(this).get(PlayerViewModel::class.java)
        // Receives the instance created just above through ViewModelProvider(this), which is held
        // by this fragment's own ViewModelStore rather than the activity's.
        PlayerBinder.bind(requireContext(), playerViewModel)
    }

    /**
    显示播放列表对话框
     */
    private fun showPlaylistDialog() {
        // Builds a new dialog on every call and replaces listDialog; any earlier instance is not
        // dismissed here.
        playerViewModel.L { playlist ->
            showPlaylistDialogWith(playlist)
        }
    }

    /**
    使用播放列表显示对话框
     */
    private fun showPlaylistDialogWith(playlist: Playlist) {
        // When N() has no value, the dialog is given index 0 as its current index.
        listDialog = BottomListDialog.Builder(requireContext())
            .setMusicList(playlist.allMusicItem)
            .setCurrentIndex(playerViewModel.N().value ?: 0)
            .setOnItemClick { index ->
                playerViewModel.w0(index)
            }
            .setPlayModeIcon { getPlayModeIconRes() }
            .setOnPlayModeClick {
                switchPlayMode()
            }
            .setOnItemRemove { index ->
                removeFromQueue(index)
            }
            .build()
        listDialog?.show()
    }

    override fun initDataObserver() {

        // A true value triggers v0; false does nothing.
        playerViewModel.e0().observe(this) { hasSkipped ->
            if (hasSkipped) {
                // 跳到下一曲
                playerViewModel.v0()
            }
        }

        playerViewModel.Q().observe(this) { playerState ->
            playerState?.let {
                val binding = getMDataBinding()
                when (it) {
                    PlayerState.PLAYING -> {
                        if (AgreementState.isLargeIconStyle()) {
                            binding.c.setImageResource(R.drawable.icon_pause)
                        } else {
                            binding.c.setImageResource(R.drawable.icon_bar_pause)
                        }
                        // 正在播放状态
                        isPlaying = true
                    }

                    PlayerState.PAUSED, PlayerState.STOPPED, PlayerState.ERROR, PlayerState.NONE -> {
                        if (AgreementState.isLargeIconStyle()) {
                            binding.c.setImageResource(R.drawable.icon_play)
                        } else {
                            binding.c.setImageResource(R.drawable.icon_bar_play)
                        }
                        // 未在播放状态
                        isPlaying = false
                    }

                    else -> {
                        // 其他状态，不改变显示
                    }
                }
            }
        }

        playerViewModel.S().observe(this) { info ->
            info?.let {
                val mDataBinding = getMDataBinding()
                // History saving is scheduled 400 ms after each new item and reads isLocalMusic
                // only when it runs, so a LocalMusicEvent arriving within that window still blocks
                // the save.
                mDataBinding.root.postDelayed({
                    // 标记为本地音乐时不记录播放历史
                    if (!isLocalMusic) {
                        saveHistory(it)
                    }

                }, 400L)

                // Branches are tested in order and the first match wins; with both cover and
                // next-button style active, only the cover branch runs.
                if (AgreementState.isArtistLabelStyle() || AgreementState.isQuietListStyle()) {
                    mDataBinding.e.text = it.title
                    getMDataBinding().root.findViewById<TextView>(R.id.tvArtist).text = it.artist
                    // Any dialog built earlier is refreshed so its current index follows the new
                    // item, whether or not it is still showing.
                    if (listDialog != null) {
                        playerViewModel.L { playlist ->
                            listDialog?.updateList(
                                playlist.allMusicItem,
                                playerViewModel.N().value ?: 0
                            )
                        }
                    }
                }
                else if (AgreementState.isWhiteTextStyle()) {
                    // Builds two lines: the title cut by limitLength to 12 plus a newline, bold at
                    // size 14, then the artist cut to 10 at size 12, both in white.
                    mDataBinding.e.text = SpannedString(SpannableStringBuilder().apply {
                        // 标题：14sp，加粗
                        append(
                            SpanHelper.withSpans(
                                SpanHelper.limitLength(it.title, 12) + "\n",
                                ForegroundColorSpan(requireContext().getColor(com.kwad.sdk.R.color.white)),
                                AbsoluteSizeSpan(14, true),
                                StyleSpan(Typeface.BOLD)
                            )
                        )
                        // 歌手：12sp
                        append(
                            SpanHelper.withSpans(
                                SpanHelper.limitLength(it.artist, 10),
                                ForegroundColorSpan(requireContext().getColor(com.kwad.sdk.R.color.white)),
                                AbsoluteSizeSpan(12, true)
                            )
                        )
                    })
                }
                else if (AgreementState.isListIconStyle()) {
                    mDataBinding.e.text = SpannedString(SpannableStringBuilder().apply {
                        // Produces "title-artist" on one line, with the title part in the darker
                        // #3D3D3D and the artist in #666666.
                        append(SpanHelper.withSpans("${it.title}-", ForegroundColorSpan(Color.parseColor("#3D3D3D"))))
                        append(SpanHelper.withSpans(it.artist, ForegroundColorSpan(Color.parseColor("#666666"))))
                    })
                }
                else if (AgreementState.isCoverStyle()) {
                    // The same iconUri is also loaded into d by the Glide call after these
                    // branches, so cover style requests the image twice.
                    val ivCover2 = getMDataBinding()
                        .root.findViewById<ImageView>(R.id.ivCover2)
                    // 使用 Glide 加载图片
                    Glide.with(requireContext())
                        .load(it.iconUri)
                        .error(R.drawable.icon_app_logo) // 加载失败时显示的图片
                        .into(ivCover2)
                    mDataBinding.e.text = it.title
                    getMDataBinding().root.findViewById<TextView>(R.id.tvArtist).text = it.artist
                }
                else if (AgreementState.isNextButtonStyle()) {
                    mDataBinding.e.text = it.title
                    getMDataBinding().root.findViewById<TextView>(R.id.tvArtist).text = it.artist
                }
                else if (AgreementState.isSingleIconStyle()) {

                    mDataBinding.e.text = it.title
                    findViewById<TextView>(R.id.tvArtist).text = it.artist
                    // 同步刷新对话框列表
                    if (listDialog != null) {
                        playerViewModel.L { playlist ->
                            listDialog?.apply { updateList(playlist.allMusicItem, playerViewModel.N().value ?: 0) }
                        }
                    }
                }
                else if (AgreementState.isRandomIconStyle() || AgreementState.isOptionalArtistStyle()) {
                    mDataBinding.e.text = it.title
                    getMDataBinding().root.findViewById<TextView>(R.id.tvArtist)?.text = it.artist
                    // 同步刷新对话框列表
                    if (listDialog != null) {
                        playerViewModel.L { playlist ->
                            listDialog?.apply { updateList(playlist.allMusicItem, playerViewModel.N().value ?: 0) }
                        }
                    }
                } else {
                    // Used when no style matched: title and artist are joined with a hyphen and
                    // passed through ellipsis.
                    mDataBinding.e.text = "${it.title}-${it.artist}".ellipsis()
                }

                // Runs for every style after the text branch; icon_app_logo replaces the cover if
                // the load fails.
                Glide.with(requireContext())
                    .load(it.iconUri)
                    .error(R.drawable.icon_app_logo) // 加载失败时显示的图片
                    .into(mDataBinding.d)
                // 为整个mini播放器设置点击事件
                getMDataBinding().root.setOnClickListener {
                    // The listener is replaced on each new item and captures that item's musicId
                    // as the "ID" extra, so the activity opens for the item shown last.
                    val context = requireContext()
                    val intent = Intent(context, PlayMusicActivity::class.java)
                    intent.putExtra("ID", info.musicId)
                    startActivity(intent)
                }
            }
        }

        // Only a non-null position equal to 0 writes 0 under KEY_SET_POSITION; any other value
        // writes nothing.
        playerViewModel.U().observe(this) { position ->
            if (position != null && position == 0) {
                MMKVUtil.save("KEY_SET_POSITION", 0)
            }
        }
    }
}
