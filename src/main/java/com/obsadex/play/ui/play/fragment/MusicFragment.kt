/*
 * Drives a now-playing screen: it binds a player view model, observes the playing item and a
 * progress value, and updates the cover, title, artist, lyrics and like button. Each non-null item
 * is saved to the history repositories and passed to the activity-scoped PlayMusicViewModel, whose
 * lyric stream feeds lrcView. AgreementState flags decide which buttons are wired, which toast
 * wording is used, how titles are cut and whether the cover spins. The like button and the sheet
 * dialog write to the collection and sheet repositories off the main thread, and a like change
 * posts RefreshListEvent.
 */
package com.obsadex.play.ui.play.fragment

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.obsadex.play.databinding.FragmentMusicBinding
import com.obsadex.play.db.table.MusicCollectionEntity
import com.obsadex.play.db.table.RingHistoryEntity
import com.obsadex.play.event.LocalMusicEvent
import com.obsadex.play.event.RefreshListEvent
import com.obsadex.play.ui.dialog.BottomAddToSheetDialog
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.obsadex.play.ui.play.viewmodel.PlayMusicViewModel
import com.bumptech.glide.Glide
import com.cssq.base.base.AdBaseLazyFragment
import com.cssq.base.base.BaseViewModel
import com.cssq.base.util.LogUtil
import com.cssq.base.util.ToastUtil
import com.didichuxing.doraemonkit.util.ToastUtils
import com.google.gson.Gson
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
import snow.player.lifecycle.PlayerViewModel
import unnamed.AgreementState
import unnamed.CrbtHelper
import unnamed.MusicCollectionRepository
import unnamed.MusicHistoryRepository
import unnamed.PlayerBinder
import unnamed.RingHistoryRepository
import unnamed.SheetRepository
import unnamed.click
import unnamed.gone
import unnamed.visible

class MusicFragment: AdBaseLazyFragment<BaseViewModel<*>, FragmentMusicBinding>() {
    /**
     * Scoped to this fragment, so each MusicFragment instance gets its own PlayerViewModel; it is
     * bound to the player in initVar.
     */
    private val playerViewModel by lazy {
        ViewModelProvider(this).get(PlayerViewModel::class.java)
    }
    /**
     * Scoped to the activity, so every fragment of the same activity that asks for
     * PlayMusicViewModel shares this instance and its current music.
     */
    private val playMusicViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PlayMusicViewModel::class.java)
    }
    /**
     * Set to true only by localMusic, and only when the event reports local music and hasLikeLabel
     * is false.
     */
    private var localMusicMode = false

    override fun initView() {
        // The ringtone helper gets the shared view model's music id, or an empty id when no music
        // is set.
        view?.findViewById<ImageView>(R.id.ivCrbt)?.click {
            CrbtHelper.setCrbt(requireActivity(), playMusicViewModel.music?.musicId ?: "")
        }
        // The back button and this first sheet handler are wired only when hasLikeLabel is true;
        // in this block the toast wording also follows hasLikeLabel.
        if (AgreementState.hasLikeLabel()) {
            requireView().findViewById<View>(R.id.ivBack)?.click {
                requireActivity().onBackPressed()
            }
            requireView().findViewById<View>(R.id.iv_sheet)?.click {
                val dialog = BottomAddToSheetDialog(requireActivity())
                dialog.setSheetListener { sheetEntity ->
                    //添加到歌单
                    lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            // With no music set, the block returns early: nothing is added, no
                            // toast is shown and the dialog is not dismissed.
                            val musicItem = playMusicViewModel.music ?: return@withContext
                            // Builds the sheet row from the current music item; album goes into
                            // rbtId, the item itself is kept, audioUrl and archiveInfo are not
                            // filled from it, and isVip is false.
                            val ringtone = RingtoneBean(
                                id = musicItem.musicId,
                                uid = musicItem.uri,
                                coverUrl = musicItem.iconUri,
                                title = musicItem.title,
                                artistNames = musicItem.artist,
                                audioUrl = "",
                                archiveInfo = "",
                                rbtId = musicItem.album,
                                isVip = false,
                                musicItem = musicItem
                            )

                            // A true result means a new row, which gives a success toast; false
                            // means the song is already in that sheet, which gives the duplicate
                            // toast.
                            val inserted = SheetRepository.addToSheet(sheetEntity.id, ringtone)
                            if (inserted) {
                                if (AgreementState.hasLikeLabel()) {
                                    ToastUtils.showShort("添加成功")
                                } else {
                                    ToastUtils.showShort("收藏成功")
                                }
                            } else {
                                if (AgreementState.hasLikeLabel()) {
                                    ToastUtils.showShort("重复添加，歌曲已存在")
                                } else {
                                    ToastUtils.showShort("重复收藏，歌曲已存在")
                                }
                            }
                            dialog.dismiss()
                        }
                    }

                }
                // Skips showing the dialog while the activity is finishing, so no window is
                // attached to an activity that is closing.
                if (requireActivity().isFinishing.not()) dialog.show()
            }
        }
        // Same add-to-sheet flow as above, but here the toasts use the add wording only when
        // usesAddWording is true and the collect wording otherwise.
        if (AgreementState.usesAddWording() || AgreementState.hasSheetEntry()) {
            requireView().findViewById<View>(R.id.iv_sheet)?.click {
                val dialog = BottomAddToSheetDialog(requireActivity())
                dialog.setSheetListener { sheetEntity ->
                    //添加到歌单
                    lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            // Same early return as the first handler: without music there is no
                            // insert, no toast and no dismiss.
                            val musicItem = playMusicViewModel.music ?: return@withContext
                            val ringtone = RingtoneBean(
                                id = musicItem.musicId,
                                uid = musicItem.uri,
                                coverUrl = musicItem.iconUri,
                                title = musicItem.title,
                                artistNames = musicItem.artist,
                                audioUrl = "",
                                archiveInfo = "",
                                rbtId = musicItem.album,
                                isVip = false,
                                musicItem = musicItem
                            )

                            // A true result gives a success toast and false gives a duplicate
                            // toast, worded by usesAddWording.
                            val inserted = SheetRepository.addToSheet(sheetEntity.id, ringtone)
                            if (inserted) {
                                if (AgreementState.usesAddWording()) {
                                    ToastUtils.showShort("添加成功")
                                } else {
                                    ToastUtils.showShort("收藏成功")
                                }
                            } else {
                                if (AgreementState.usesAddWording()) {
                                    ToastUtils.showShort("重复添加，歌曲已存在")
                                } else {
                                    ToastUtils.showShort("重复收藏，歌曲已存在")
                                }
                            }
                            dialog.dismiss()
                        }
                    }

                }
                if (requireActivity().isFinishing.not()) dialog.show()
            }
        }
    }

    override fun lazyLoadData() {
    }

    private fun saveHistory(music: MusicItem) {
        // Items with the id "-1" are never written to either history table.
        if (music.musicId == "-1") {
            return
        }
        // Both inserts run in the same coroutine in order: the ring history row is written first,
        // then the music history entry.
        lifecycleScope.launch {
            // Fields are passed by position in the order id, title, artist, album, uri, iconUri,
            // then the results of g() and k().
            val ringtoneBean = RingHistoryEntity(
                music.musicId,
                music.title,
                music.artist,
                music.album,
                music.uri,
                music.iconUri,
                music.g(),
                music.k()
            )
            RingHistoryRepository.insert(ringtoneBean)
            MusicHistoryRepository.insert(music)
        }
    }

    /**
     * Delivered on the main thread, so the view lookup below may touch the layout directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun localMusic(event: LocalMusicEvent) {
        LogUtil.d("LocalLog", "event22 = ${event.isLocalMusic}")
        // The like icon is hidden only when both conditions hold; a later event with isLocalMusic
        // false does not show it again here.
        if (event.isLocalMusic && !AgreementState.hasLikeLabel()) {
            localMusicMode = true
            mDataBinding.root.findViewById<View>(R.id.iv_like).gone()
        }
    }

    override fun regEvent(): Boolean {
        return true
    }

    override fun initVar() {
        super.initVar()
        // Connects the fragment's PlayerViewModel to the player through PlayerBinder, using the
        // fragment's context.
        PlayerBinder.bind(requireContext(), playerViewModel)
    }

    override fun getLayoutId() = R.layout.fragment_music

    override fun initDataObserver() {
        // For a non-null item it saves history, logs it as JSON, sends its id and the item to
        // PlayMusicViewModel, then refreshes the like state; the cover, artist and title below are
        // updated even when the item is null.
        playerViewModel.S().observe(this) { music ->
            if (music != null) {
                saveHistory(music)
                LogUtil.d("PlayLog", "当前播放的音乐:${Gson().toJson(music)}")
                playMusicViewModel.setMusicId(music.musicId)
                playMusicViewModel.fetchPlayUrl(music)
                initLikeStatus()
            }
            with(mDataBinding) {
                // A missing icon URI loads an empty string, so the error drawable (the app logo)
                // is shown; the same logo is shown while loading.
                Glide.with(requireContext()).load(music?.iconUri ?: "")
                    .error(R.drawable.icon_app_logo)
                    .placeholder(R.drawable.icon_app_logo)
                    .centerCrop().into(ivCover)
                root.findViewById<TextView>(R.id.tvArtist)?.text = music?.artist ?: ""
                // Titles of up to 12 characters are shown whole; longer ones keep 11 characters
                // plus "...", so a 20-character title is shown as 14 characters. A null title
                // leaves the field empty.
                if (AgreementState.hasShortTitle()) {
                    root.findViewById<TextView>(com.cssq.base.R.id.tvTitle)?.text = ""
                    music?.title?.let {
                        if (it.length <= 12) {
                            root.findViewById<TextView>(com.cssq.base.R.id.tvTitle)?.text = it
                        } else {
                            root.findViewById<TextView>(com.cssq.base.R.id.tvTitle)?.text =
                                "${it.substring(0, 11)}..."
                        }
                    }
                } else if (AgreementState.hidesLikeForLocal()) {
                    requireView().findViewById<TextView>(com.cssq.base.R.id.tvTitle).text =
                        music?.title
                    // The like icon is hidden only when the "is_local" boolean read through h() is
                    // true; a null from h() or a missing key shows it.
                    if (music?.h()?.getBoolean("is_local") != true) {
                        requireView().findViewById<View>(R.id.iv_like).visible()
                    } else {
                        requireView().findViewById<View>(R.id.iv_like).gone()
                    }
                } else {
                    root.findViewById<TextView>(com.cssq.base.R.id.tvTitle)?.text =
                        music?.title ?: ""
                }
            }
        }

        // Each new lyric value replaces whatever lrcView had loaded before.
        playMusicViewModel.lyric.observe(this) {
            mDataBinding.lrcView.loadLrc(it)
        }

        playerViewModel.O().observe(this) {
            with(mDataBinding) {
                // Progress is ignored until lyrics are loaded; a value of 5 is passed to lrcView
                // as 5000.
                if (lrcView.hasLrc()) {
                    lrcView.updateTime(it.toLong() * 1000)
                }
            }
        }
    }

    private fun initLikeStatus() {
        requireView().findViewById<ImageView>(R.id.iv_like)?.let {
            // Runs on the view's scope, so the Main block never runs after the view is gone.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // The id is read when the coroutine runs, with an empty id when no item is set;
                // the icon is selected only if a collection row exists for that id.
                val musicItem = playerViewModel.S().value
                val ringtoneId = musicItem?.musicId ?: ""
                val existing: MusicCollectionEntity? =
                    MusicCollectionRepository.findByMusicId(ringtoneId)
                withContext(Dispatchers.Main) {
                    // 更新收藏状态
                    it.isSelected = existing != null
                    // With hasLikeLabel the text label mirrors the icon: selected shows the
                    // cancel-collect text, unselected the collect text.
                    if (AgreementState.hasLikeLabel()) {
                        requireView().findViewById<TextView>(R.id.tv_like)?.text =
                            if (it.isSelected) "取消收藏" else "收藏"
                    }
                }
            }
            // Tapping the label runs performClick on the icon, so both go through the same toggle
            // and database write below.
            if (AgreementState.hasLikeLabel()) {
                requireView().findViewById<View>(R.id.tv_like)?.setOnClickListener {
                    requireView().findViewById<ImageView>(R.id.iv_like).performClick()
                }
            }
            // The selected state is flipped before the database write, so the icon shows the new
            // state at once; the write runs on IO even if the screen closes, and the refresh event
            // follows it.
            it.setOnClickListener { button ->
                // 切换状态
                button.isSelected = !button.isSelected
                val selected = button.isSelected

                // 异步更新数据库
                CoroutineScope(Dispatchers.IO).launch {
                    // The branch reads the toggled state: unselected means it was just un-liked,
                    // so the row is removed; selected means a new collection row is inserted.
                    // The label is set only while the view is still there.
                    if (!selected) {
                        // Deletes by the shared view model's music id, falling back to an empty id
                        // when no music is set.
                        MusicCollectionRepository.delete(playMusicViewModel.music?.musicId ?: "")
                        withContext(Dispatchers.Main) {
                            if (AgreementState.hasLikeLabel()) {
                                view?.findViewById<TextView>(R.id.tv_like)?.text = "收藏"
                            } else if (AgreementState.usesCollectWording()) {
                                ToastUtil.showShort("取消收藏")
                            } else {
                                ToastUtil.showShort("删除成功")
                            }
                        }
                    } else {
                        // Every field is read again from the player view model at write time; a
                        // missing item yields empty strings and zero for the two numeric fields.
                        val entity = MusicCollectionEntity(
                            musicId = playerViewModel.S().value?.musicId ?: "",
                            title = playerViewModel.S().value?.title ?: "",
                            artist = playerViewModel.S().value?.artist ?: "",
                            album = playerViewModel.S().value?.album ?: "",
                            uri = playerViewModel.S().value?.uri ?: "",
                            iconUri = playerViewModel.S().value?.iconUri ?: "",
                            duration = playerViewModel.S().value?.g() ?: 0,
                            playCount = playerViewModel.S().value?.k() ?: 0
                        )
                        MusicCollectionRepository.insert(entity)
                        withContext(Dispatchers.Main) {
                            //点亮收藏 tv_like
                            if (AgreementState.hasLikeLabel()) {
                                view?.findViewById<TextView>(R.id.tv_like)?.text = "取消收藏"
                                ToastUtil.showShort("收藏成功")
                            } else {
                                if (AgreementState.usesCollectWording()) {
                                    ToastUtil.showShort("收藏成功")
                                } else {
                                    ToastUtil.showShort("添加成功")
                                }
                            }
                        }
                    }
                    // 通知列表刷新
                    EventBus.getDefault().post(RefreshListEvent())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Applies the immersion bar with titleBar as the title bar on each resume.
        ImmersionBar.with(this).titleBar(mDataBinding.titleBar).init()
        // The cover rotates only when none of the four cover or sheet flags is set.
        if (!AgreementState.hasStillCover() && !AgreementState.hasFixedCover()
            && !AgreementState.hasSheetEntry() && !AgreementState.hasPlainCover()
        ) {
            val animation = mDataBinding.ivCover.animation
            // The rotation is loaded and started once; later resumes restart the animation already
            // attached to ivCover instead of loading a new one.
            if (animation == null) {
                val rotate = AnimationUtils.loadAnimation(requireContext(), R.anim.rotate_anim)
                mDataBinding.ivCover.startAnimation(rotate)
            } else {
                animation.start()
            }
        }
    }

    companion object Factory {
        /**
         * Builds a fragment with no arguments; its data comes from the view models and events, not
         * from a Bundle.
         */
        fun newInstance() = MusicFragment()
    }
}
