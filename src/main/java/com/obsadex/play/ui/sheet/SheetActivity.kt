/*
 * Shows the songs saved in one sheet and lets the user play them, swipe-delete a song, rename the
 * sheet or delete it. The sheet comes in through the "entity" intent extra, which start writes and
 * initView reads into mSheetEntity. initView then wires the clicks and the swipe menu and calls
 * loadSheetMusicData. That method reads the songs from SheetRepository on the IO dispatcher and
 * switches to Main to toggle the empty view and fill the adapter. Playback and deletion both take
 * a position in the adapter's list, and several views change with AgreementState flags, where each
 * when block acts on only the first flag that matches.
 */
package com.obsadex.play.ui.sheet

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsadex.play.base.BusinessBaseActivity
import com.obsadex.play.databinding.ActivitySheetBinding
import com.obsadex.play.db.table.SheetEntity
import com.obsadex.play.db.table.SheetMusicEntity
import com.obsadex.play.ui.play.activity.PlayMusicActivity
import com.obsadex.play.ui.play.fragment.BottomBarFragment
import com.obsadex.play.ui.sheet.adapter.SheetAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cssq.base.base.BaseViewModel
import com.gyf.immersionbar.ImmersionBar
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.didichuxing.doraemonkit.util.ToastUtils
import com.whcy.musicfree.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import snow.player.audio.MusicItem
import snow.player.lifecycle.PlayerViewModel
import snow.player.playlist.Playlist
import unnamed.AgreementState
import unnamed.AgreementDialogs
import unnamed.ClickUtils
import unnamed.ColorHelper
import unnamed.DimenUtils
import unnamed.PlayerBinder
import unnamed.SheetRepository
import unnamed.hide
import unnamed.show

/**
 * The view model type argument is left open. All player work goes through playerViewModel, and all
 * song data goes through SheetRepository.
 */
class SheetActivity : BusinessBaseActivity<BaseViewModel<*>, ActivitySheetBinding>() {

    // 播放器 VM
    private val playerViewModel: PlayerViewModel by lazy { ViewModelProvider(this)[PlayerViewModel::class.java] }
    /**
     * Holds the rows last loaded by loadSheetMusicData. Swipe-delete and item clicks pass
     * positions that index into this list, so they follow its current order.
     */
    private val adapter: SheetAdapter = SheetAdapter()
    /**
     * Set once in initView from the intent extra. Reading it before then throws
     * UninitializedPropertyAccessException. Rename changes its name in place.
     */
    private lateinit var mSheetEntity: SheetEntity


    /**
     * The repository delete runs first, and the screen is closed only after that call returns.
     */
    private fun deleteSheet(entity: SheetEntity) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                SheetRepository.deleteSheet(entity)
                finish()
            }
        }
    }

    /**
     * 删除歌曲
     */
    private fun deleteSheetMusic(entity: SheetMusicEntity) {
        // The adapter rows are not removed one by one. The whole list is read again, so the empty
        // view, the count label and the play-all button are refreshed along with it.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                SheetRepository.deleteSheetMusic(entity)
                loadSheetMusicData()
            }
        }
    }

    /**
     * 获取歌单下面的歌曲
     */
    private fun loadSheetMusicData() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // Songs are looked up by the id of the sheet held in mSheetEntity.
                val sheetMusicList = SheetRepository.getSheetMusic(mSheetEntity.id)
                // View changes need the main thread, so the result is handed back there before any
                // view is touched.
                withContext(Dispatchers.Main) {
                    if (sheetMusicList.isEmpty()) {
                        mDataBinding.mustEmptyView.show()
                        // Only the first true flag acts. For example, if hasEmptyImage and
                        // showsSongCount are both true, the count label is not reset to "(0)".
                        when {
                            AgreementState.hasEmptyImage() -> {
                                mDataBinding.mustEmptyView.setEmptyImage(R.drawable.image_empty_bg)
                                mDataBinding.mustEmptyView.setEmptyText("暂无数据")
                            }

                            AgreementState.hasIconDeleteMenu() -> {
                                mDataBinding.mustEmptyView.setEmptyText("暂无数据")
                            }
                            AgreementState.showsSongCount() -> {
                                // The label is looked up by id and may be missing from the layout.
                                // The safe call then skips the update.
                                val tvNumsMf = mDataBinding.root.findViewById<TextView>(R.id.tv_nums_mf)
                                tvNumsMf?.text = "(0)"
                            }
                            AgreementState.isLightRedStyle() -> {
                                mDataBinding.mustEmptyView.setEmptyText("暂无数据")
                            }

                            AgreementState.hasImmersiveTitle() -> {
                                // The play-all button is hidden for an empty sheet and shown again
                                // in the non-empty branch, so both directions are covered on
                                // reload.
                                mDataBinding.mustPlayAllAny.hide();
                            }

                        }
                        mDataBinding.mustRecyclerView.hide()
                    } else {

                        // With 5 songs and showsSongCount set, the label reads "(5)".
                        when {
                            AgreementState.showsSongCount() -> {
                                val tvNumsMf = mDataBinding.root.findViewById<TextView>(R.id.tv_nums_mf)
                                tvNumsMf?.text = "(${sheetMusicList.size})"
                            }
                            AgreementState.hasImmersiveTitle() -> {
                                mDataBinding.mustPlayAllAny.show();
                            }

                        }
                        mDataBinding.mustEmptyView.hide()
                        mDataBinding.mustRecyclerView.show()
                    }
                    // The list is passed to the adapter in both branches, so an empty result also
                    // clears rows left from an earlier load.
                    adapter.setList(sheetMusicList)
                }
            }
        }
    }

    /**
     * 伴生类区域
     */
    companion object SheetLauncher {
        /**
         * The key "entity" must match the one initView reads with getSerializableExtra.
         */
        fun start(context: Context, sheetEntity: SheetEntity) {
            val intent = Intent(context, SheetActivity::class.java)
            intent.putExtra("entity", sheetEntity)
            context.startActivity(intent)
        }
    }

    /**
     * 重命名歌单
     */
    private fun renameSheet(newName: String, onSuccess: () -> Unit) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val oldName = mSheetEntity.name
                mSheetEntity.name = newName
                // The name on the held entity is changed before the repository reports a result.
                // When the result is -2 (the name already exists), the held entity takes its old
                // name back, matching the stored sheet and the unchanged title.
                SheetRepository.renameSheet(mSheetEntity) { result ->
                    if (result == -2) {
                        mSheetEntity.name = oldName
                        // Only the result -2 is treated as a clash. Any other value, negative ones
                        // included, takes the success branch.
                        ToastUtils.showShort("歌单名称已存在")
                    } else {
                        // 使用 runOnUiThread 将 UI 更新回应用到主线程
                        runOnUiThread {
                            mDataBinding.mustTitleTv.text = newName
                        }
                        // Called for every result except -2, right after the title update is
                        // posted to the main thread.
                        onSuccess.invoke()
                    }
                }
            }
        }
    }

    /**
     * Opened by the more button. Tapping the overlay itself, or choosing rename or delete, closes
     * it.
     */
    private fun updatePopupVisibility(show: Boolean) {
        if (show) {
            mDataBinding.mustPopupAny.show()
        } else {
            mDataBinding.mustPopupAny.hide()
        }
    }

    /**
     * position indexes the adapter list. Play-all passes 0, and an item tap passes the tapped row.
     */
    private fun startPlayback(position: Int) {
        val playListBuilder = Playlist.d()
        val sheetMusicList = adapter.toRingtoneBeans()
        // With no songs nothing happens, so play-all on an empty sheet is ignored.
        if (sheetMusicList.isEmpty()) {
            return
        }
        sheetMusicList.forEach { entity ->
            val musicId = entity.id
            val musicName = entity.musicName
            val artistName = entity.singer
            val musicAlbum = entity.desc

            // Duration is stored as text, and text that is not a number falls back to 0. For
            // example, "3:20" gives 0.
            val duration = entity.duration.toIntOrNull() ?: 0
            val rawUrl = entity.url
            val coverUrl = entity.iconUrl

            val musicItem = MusicItem.c()
                .i(musicId) // 歌曲ID
                .k(musicName) // 歌名
                .d(artistName) // 歌手
                .c(musicAlbum)  // 专辑
                .f(duration)  // 持续时间
                .a()
            // The play count is parsed the same way, with a fallback of 0.
            val listenCount = entity.playCount.toIntOrNull() ?: 0
            playListBuilder.a(musicItem.j(listenCount) // 收听量
                .l(rawUrl) // URL
                .h(coverUrl) // 封面
                .b()
        )
        }
        // Every row is added in adapter order, so the tapped position lines up with the same song
        // in the built list.
        playerViewModel.t0(playListBuilder.c(), position, true)
        // PlayMusicActivity is opened only after the list has been handed to the player view
        // model.
        startActivity(Intent(requireContext(),PlayMusicActivity::class.java))
    }

    /**
     * Adds one delete item to the right menu, and its look depends on the first matching flag.
     * Light-red style uses a #FF6969 background with an image at 76×76dp. The icon menu uses a
     * drawable background at 48×48dp. Immersive title uses a drawable background at 68×48dp. The
     * default uses a #FF4A84 background with an image at 76×76dp.
     */
    private fun configureSwipeMenu(leftMenu: SwipeMenu, rightMenu: SwipeMenu, viewType: Int) {
        val deleteItem = SwipeMenuItem(requireContext())

        when {
            AgreementState.isLightRedStyle() -> {
                    deleteItem.setBackgroundColor(ColorHelper.parseColor("#FF6969"))
                    deleteItem.setWidth(DimenUtils.dp2px(76))
                    deleteItem.setHeight(DimenUtils.dp2px(76))
                    deleteItem.setImage(R.drawable.ic_item_sheet_delete)
                    rightMenu.addMenuItem(deleteItem)
            }

            AgreementState.hasIconDeleteMenu() -> {
                deleteItem.setBackground(R.drawable.ic_item_sheet_delete)
                deleteItem.setWidth(DimenUtils.dp2px(48))
                deleteItem.setHeight(DimenUtils.dp2px(48))
                rightMenu.addMenuItem(deleteItem)
            }

            AgreementState.hasImmersiveTitle() -> {
                deleteItem.setBackground(R.drawable.ic_item_sheet_delete)
                deleteItem.setWidth(DimenUtils.dp2px(68))
                deleteItem.setHeight(DimenUtils.dp2px(48))
                rightMenu.addMenuItem(deleteItem)
            }

            else -> {
                // 默认样式

                // 配置删除菜单项
                deleteItem.setBackgroundColor(ColorHelper.parseColor("#FF4A84"))
                deleteItem.setWidth(DimenUtils.dp2px(76)) // 设置宽度

                deleteItem.setHeight(DimenUtils.dp2px(76)) // 设置高度
                deleteItem.setImage(R.drawable.ic_item_sheet_delete)

                rightMenu.addMenuItem(deleteItem)
            }
        }
    }

    private fun onMenuItemClicked(menuBridge: SwipeMenuBridge, position: Int) {
        // The menu is closed before the delete. The row is then taken from adapter.data at the
        // swiped position, before the reload replaces the list.
        menuBridge.closeMenu()
        // 删除数据库数据
        deleteSheetMusic(adapter.data[position])
    }


    private fun attachAdapter(recyclerView: SwipeRecyclerView) {
        recyclerView.adapter = adapter
    }

    private fun onItemClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int){
        startPlayback(position)

    }
    /**
     * The layout must contain every must* view and the container id used for the bottom bar.
     */
    override fun getLayoutId(): Int = R.layout.activity_sheet

    /**
     * A null value from the observed LiveData hides the bottom container, and any other value
     * shows it.
     */
    override fun initDataObserver() {
        playerViewModel.S()
            .observe(this) { musicItem ->
                if (null == musicItem) {
                    mDataBinding.mustContainerAny.hide()
                } else {
                    mDataBinding.mustContainerAny.show()
                }
            }
    }

    override fun initView() {

        adStartInterstitial()

        // Binds the player view model before any click can start playback.
        PlayerBinder.bind(requireContext(),playerViewModel)

        // The bottom bar fragment is added only when none of the three style flags is set.
        if(!AgreementState.isLightRedStyle() && !AgreementState.hasImmersiveTitle() && !AgreementState.hidesBottomBar()){
        val bottomBarFragment = BottomBarFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.must_container_any, bottomBarFragment)
            .commitAllowingStateLoss()}

        // Status bar styling is applied only with the immersive title.
        if (AgreementState.hasImmersiveTitle()){
            ImmersionBar.with(this)
                .titleBar(R.id.titleBar)
                .statusBarDarkFont(true)
                .init()
        }
        // The screen must be started with the "entity" extra, as start does, because the title
        // code below reads mSheetEntity right away.
        intent?.let {
            mSheetEntity = it.getSerializableExtra("entity") as SheetEntity
        }
        // With the immersive title, a name of more than 8 characters is cut. For example, a
        // 10-character name shows its first 8 characters plus "...".
        mDataBinding.mustTitleTv.text = if ( AgreementState.hasImmersiveTitle() ){
            if (mSheetEntity.name.length > 8) {
                mSheetEntity.name.take(8) + "..."
            } else {
                mSheetEntity.name
            }
        } else {
            mSheetEntity.name
        }

        // 返回
        ClickUtils.onClick(mDataBinding.mustBackAny, action = {
            finish()
        })
        // 更多操作
        ClickUtils.onClick(mDataBinding.mustMoreAny, action = {
            updatePopupVisibility(true)
        })
        // 播放全部
        ClickUtils.onClick(mDataBinding.mustPlayAllAny, action = {
            startPlayback(0)
        })
        // 空白区域关闭
        ClickUtils.onClick(mDataBinding.mustPopupAny, action = {
            updatePopupVisibility(false)
        })
        // 重命名
        ClickUtils.onClick(mDataBinding.mustRenameAny, action = {
            updatePopupVisibility(false)
            AgreementDialogs.showRenameSheet(this) { newName: String, onSuccess: () -> Unit ->
                renameSheet(newName, onSuccess)
            }
        })
        // 删除
        ClickUtils.onClick(mDataBinding.mustDeleteAny, action = {
            updatePopupVisibility(false)
            AgreementDialogs.showDeleteSheet(this) {
                // Runs only after the user confirms in the delete dialog.
                deleteSheet(mSheetEntity)
            }
        })
        // 歌单下歌曲数据
        mDataBinding.mustRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The swipe menu creator and click listener are set up before the adapter is attached.
            setSwipeMenuCreator { leftMenu, rightMenu, viewType ->
                configureSwipeMenu(leftMenu, rightMenu, viewType)
            }
            setOnItemMenuClickListener { menuBridge, position ->
                onMenuItemClicked(menuBridge, position)
            }
            // The adapter is attached one second after setup. Until then the list view has no
            // adapter, even though loadSheetMusicData may already have filled it.
            postDelayed({
                attachAdapter(this)
            }, 1000)
        }

        // Taps on a row start playback from that row's position.
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClicked(adapter, view, position)
        }
        // The first load runs last, after mSheetEntity has been read from the intent.
        loadSheetMusicData()
    }
}
