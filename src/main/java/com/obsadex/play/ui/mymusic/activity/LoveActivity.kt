/*
 * Shows the user's saved tracks in a swipeable list, lets them play one track or all of them, and
 * deletes entries by swipe. On every resume, loadLoveData reads the repository on the IO
 * dispatcher, then switches to Main to toggle the empty view, the list and style-specific counters
 * before handing the list to the adapter. deleteLove removes one entry and reruns that load.
 * Playback builds a Playlist from the adapter's ringtoneList, passes it with a start index to the
 * PlayerViewModel, then opens PlayMusicActivity. Layout, sizes and texts vary with the active
 * AgreementState style.
 */
package com.obsadex.play.ui.mymusic.activity

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsadex.play.base.BusinessBaseActivity
import com.obsadex.play.databinding.ActivityMyMusicListBinding
import com.obsadex.play.db.table.MusicCollectionEntity
import com.obsadex.play.ui.mymusic.adapter.LoveAdapter
import com.obsadex.play.ui.play.activity.PlayMusicActivity
import com.obsadex.play.ui.play.fragment.BottomBarFragment
import com.cssq.base.base.BaseViewModel
import com.gyf.immersionbar.ImmersionBar
import com.whcy.musicfree.R
import com.yanzhenjie.recyclerview.SwipeMenuItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import snow.player.audio.MusicItem
import snow.player.lifecycle.PlayerViewModel
import snow.player.playlist.Playlist
import unnamed.AgreementState
import unnamed.ColorHelper
import unnamed.DimenUtils
import unnamed.MusicCollectionRepository
import unnamed.PlayerBinder
import unnamed.click
import unnamed.hide
import unnamed.show

class LoveActivity : BusinessBaseActivity<BaseViewModel<*>, ActivityMyMusicListBinding>() {

    /**
     * One adapter holds the rows shown on screen and also supplies the entities used for deletion
     * and the tracks used for playback; loadLoveData fills it.
     */
    private val adapter = LoveAdapter()

    /**
     * Created lazily from this activity's ViewModelProvider; initView binds it to the player
     * through PlayerBinder.
     */
    private val playerViewModel by lazy {
        ViewModelProvider(this).get(PlayerViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_music_list
    }

    override fun initDataObserver() {
        // Hides must_container_any whenever S() emits null and shows it for any non-null value.
        playerViewModel.S().observe(this, Observer {
            if (it == null) {
                mDataBinding.mustContainerAny.hide()
            } else {
                mDataBinding.mustContainerAny.show()
            }
        })
    }

    override fun initView() {
        PlayerBinder.bind(requireContext(), playerViewModel)
        // Style A gets neither the title bar setup nor the bottom bar. Style E gets only the
        // immersive title bar with dark status bar font. Every other style gets a
        // BottomBarFragment in must_container_any, the same view the observer above toggles.
        if (!AgreementState.isStyleA()) {
            if (AgreementState.isStyleE()) {
                ImmersionBar.with(this)
                    .titleBar(R.id.must_back_any)
                    .statusBarDarkFont(true).init()
            } else {
                // commitAllowingStateLoss lets the transaction run even after state has been
                // saved, at the cost of it not being restored.
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.must_container_any, BottomBarFragment())
                    .commitAllowingStateLoss()
            }
        }
        // Styles A, B, C and E get the first title; style D and any other style get the second.
        mDataBinding.mustTitleAny.text = if(AgreementState.isStyleB() || AgreementState.isStyleA() || AgreementState.isStyleC() || AgreementState.isStyleE()){
            "我的收藏"
        }else{
            "我的喜爱"
        }
        if (AgreementState.isStyleC()) {
            // The ?. call is skipped when iv_top_bg is not in the inflated layout.
            mDataBinding.root.findViewById<ImageView>(R.id.iv_top_bg)?.setImageResource(R.drawable.icon_collect_bg)
        }

        mDataBinding.mustBackAny.click{
            finish()
        }

        // Play all queues the whole list and starts from its first track.
        mDataBinding.mustPlayAllAny.click(action = {
            playFromList(0)
        })

        val recyclerView = mDataBinding.mustRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Each row gets one delete item on its right side. Only its look and size differ by style;
        // for example, style E makes it 68dp wide by 48dp tall.
        recyclerView.setSwipeMenuCreator { _, rightMenu, _ ->
            val deleteItem = SwipeMenuItem(requireContext())
            if (AgreementState.isStyleA()) {
                deleteItem.setBackgroundColor(ColorHelper.parseColor("#FF6969"))
                deleteItem.setWidth(DimenUtils.dp(76))
                deleteItem.setHeight(DimenUtils.dp(76))
                deleteItem.setImage(R.drawable.ic_item_sheet_delete)
                rightMenu.addMenuItem(deleteItem)
            } else if (AgreementState.isStyleC()) {
                deleteItem.setBackground(R.drawable.ic_item_sheet_delete)
                deleteItem.setWidth(DimenUtils.dp(48))
                deleteItem.setHeight(DimenUtils.dp(48))
                rightMenu.addMenuItem(deleteItem)
            } else if (AgreementState.isStyleE()) {
                deleteItem.setBackground(R.drawable.ic_item_sheet_delete)
                deleteItem.setWidth(DimenUtils.dp(68))
                deleteItem.setHeight(DimenUtils.dp(48))
                rightMenu.addMenuItem(deleteItem)
            } else {
                deleteItem.setBackgroundColor(ColorHelper.parseColor("#FF4A84"))
                deleteItem.setWidth(DimenUtils.dp(60))
                deleteItem.setHeight(DimenUtils.dp(60))
                deleteItem.setImage(R.drawable.ic_item_music_sheet_delete)
                rightMenu.addMenuItem(deleteItem)
            }
        }

        // The swipe menu has only one item, so any menu click deletes the entity at that adapter
        // position.
        recyclerView.setOnItemMenuClickListener { menuBridge, position ->
            menuBridge.closeMenu() // 关闭菜单
            val entity = adapter.data[position]
            deleteLove(entity)
        }
        // The adapter is attached one second after initView. loadLoveData may already have filled
        // it by then, so those rows appear once it is attached.
        recyclerView.postDelayed({
            recyclerView.adapter = adapter
        }, 1000)

        adapter.setOnItemClickListener { _, _, position ->
            playFromList(position)
        }
    }

    override fun enterLoadInterstitialAd() = true

    /**
     * Reloading on each resume brings the list up to date after returning from other screens.
     */
    override fun onResume() {
        super.onResume()
        loadLoveData()
    }

    /**
     * A null result from the repository takes the same path as an empty list.
     */
    private fun loadLoveData(){
        lifecycleScope.launch {
            withContext(Dispatchers.IO){
                val list = MusicCollectionRepository.getAllMusic()
                withContext(Dispatchers.Main){
                    if (list != null && list.isNotEmpty()) {
                        // The count text is "(N)" in style D and "(共N首)" in style A; for example,
                        // 3 tracks in style A gives "(共3首)". If tv_nums_mf is missing, the update
                        // is skipped.
                        if (AgreementState.isStyleD()) {
                            mDataBinding.root.findViewById<TextView>(R.id.tv_nums_mf)
                                ?.text = "(${list.size})"
                        } else if (AgreementState.isStyleA()) {
                            mDataBinding.mustPlayAllAny.show()
                            mDataBinding.root.findViewById<TextView>(R.id.tv_nums_mf)
                                ?.text = "(共${list.size}首)"
                        } else if (AgreementState.isStyleE()) {
                            mDataBinding.mustPlayAllAny.show()
                        }
                        mDataBinding.mustEmptyView.hide()
                        mDataBinding.mustRecyclerView.show()
                    } else {
                        mDataBinding.mustEmptyView.show()
                        if (AgreementState.isStyleB()) {
                            mDataBinding.mustEmptyView.setEmptyImage(R.drawable.image_empty_bg)
                            mDataBinding.mustEmptyView.setEmptyText("暂无数据")
                        } else if (AgreementState.isStyleC()) {
                            mDataBinding.mustEmptyView.setEmptyText("暂无数据")
                        } else if (AgreementState.isStyleA()) {
                            mDataBinding.mustEmptyView.setEmptyImage(R.drawable.image_empty_bg)
                            mDataBinding.mustEmptyView.setEmptyText("暂无数据")
                            mDataBinding.mustPlayAllAny.hide()
                        } else if (AgreementState.isStyleD()) {
                            mDataBinding.root.findViewById<TextView>(R.id.tv_nums_mf)
                                ?.text = "(0)"
                        } else if (AgreementState.isStyleE()) {
                            mDataBinding.mustPlayAllAny.hide()
                        }
                        mDataBinding.mustRecyclerView.hide()
                    }
                    // setList runs in both branches, so an empty result also clears old rows; for
                    // example, deleting the last item empties the list.
                    adapter.setList(list)
                }
            }
        }
    }

    /**
     * position indexes ringtoneList. The whole list is queued and playback starts at that index.
     */
    private fun playFromList(position: Int){
        val playBuilder = Playlist.d()
        val ringtoneLists = adapter.ringtoneList
        // With no tracks, nothing is queued and the player screen is not opened.
        if (ringtoneLists.isEmpty()) {
            return
        }
        ringtoneLists.forEach {
            // Duration or play count strings that are not numbers become 0; for example, "abc"
            // gives 0 instead of throwing.
            playBuilder.a(
                MusicItem.c()
                    .i(it.id)
                    .k(it.musicName)
                    .d(it.singer)
                    .c(it.desc)
                    .f(it.duration.toIntOrNull() ?: 0)
                    .a()
                    .j(it.playCount.toIntOrNull() ?: 0)
                    .l(it.url)
                    .h(it.iconUrl)
                    .b()
            )
        }
        // The playlist is handed to the PlayerViewModel before the player screen starts.
        playerViewModel.t0(playBuilder.c(), position, true)
        startActivity(Intent(requireContext(), PlayMusicActivity::class.java))
    }

    /**
     * Deletes by musicId, then reloads from the repository instead of removing the row locally, so
     * the list, counters and empty view are all recomputed. loadLoveData launches its own
     * lifecycleScope coroutine, so its view updates still run on Main even though the call comes
     * from the IO block.
     */
    private fun deleteLove(entity:MusicCollectionEntity) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO){
                MusicCollectionRepository.delete(entity.musicId)
                loadLoveData()
            }
        }
    }
}
