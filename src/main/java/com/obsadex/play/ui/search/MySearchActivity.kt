/*
 * Searches either the collected music or the recent history, depending on an int extra, and shows
 * the matches in one RecyclerView. Pressing Enter in the search field calls performSearch, which a
 * 500 ms flag throttles. The query runs on the IO dispatcher, and the results go to the adapter on
 * the main thread. Tapping a result builds a Playlist from the whole result list, passes it with
 * the tapped position to the activity's PlayerViewModel, and opens PlayMusicActivity. The
 * companion startActivity sets the extra that picks the mode.
 */
package com.obsadex.play.ui.search

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import androidx.lifecycle.ViewModelProvider
import com.obsadex.play.databinding.ActivityMySearchBinding
import com.obsadex.play.ui.play.activity.PlayMusicActivity
import com.obsadex.play.ui.play.adapter.MyCollectionSearchAdapter
import com.obsadex.play.ui.play.adapter.MyRecentlySearchAdapter
import com.obsadex.play.ui.search.viewmodel.SearchActivityViewModel
import com.cssq.base.base.AdBaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.whcy.musicfree.R
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import snow.player.audio.MusicItem
import snow.player.lifecycle.PlayerViewModel
import snow.player.playlist.Playlist
import unnamed.MusicCollectionRepository
import unnamed.RingHistoryRepository
import unnamed.PlayerBinder

/**
 * 收藏与最近播放的音乐搜索
 */
class MySearchActivity : AdBaseActivity<SearchActivityViewModel, ActivityMySearchBinding>() {


    /**
     * 0 ： 显示收藏搜索结果
     * 1 ： 显示最近搜索结果
     */
    private val type by lazy { intent.getIntExtra("type", 0) }

    /**
     * Created on first access, which is the bind call in initView. ViewModelProvider(this) scopes
     * it to this activity, so the click handlers reuse the same instance.
     */
    private val playerViewModel by lazy { ViewModelProvider(this).get(PlayerViewModel::class.java) }

    /**
     * 收藏搜索结果的适配器
     */
    private val collectionAdapter = MyCollectionSearchAdapter()

    /**
     * 最近搜索
     */
    private val recentAdapter = MyRecentlySearchAdapter()

    /**
     * 搜索是否允许
     */
    private var searchAllowed = true

    override fun getLayoutId(): Int = R.layout.activity_my_search

    override fun initView() {
        // Called before any listener is set up, with the same playerViewModel instance that the
        // result click handlers use later.
        PlayerBinder.bind(requireContext(), playerViewModel)

        //沉浸式状态栏
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).titleBar(mDataBinding.titleBar).init()


        with(mDataBinding){
            //返回键的点击事件
            ivBack.setOnClickListener {
                onBackPressed()
            }

            //设置回车键的监听效果
            etSearch.setOnEditorActionListener { v, actionId, event ->
                if (event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                    // 处理回车键事件
                    val searchContent = etSearch.text
                    // Every Enter press clears the flag and schedules its own reset, whether or
                    // not it searched. A press at 0 ms searches, one at 200 ms is ignored, and one
                    // at 600 ms searches again, because the first reset fires at 500 ms.
                    if (searchContent.isNotEmpty() && searchAllowed) {
                        // 发射搜索请求
                        performSearch(etSearch.text.toString())
                    }

                    // 设置搜索标志位为false，500毫秒后设置为true，防止在相邻500ms之内的重复搜索
                    searchAllowed = false
                    etSearch.postDelayed({
                        searchAllowed = true
                    }, 500)
                    // Returning true consumes the key event so the EditText does no default Enter
                    // handling.
                    true
                }else{
                    // IME actions without a hardware key event have a null event, so they land
                    // here and are not consumed.
                    false
                }

            }

        }
    }

    private fun performSearch(text: String){
        // lifecycleScope cancels the query if the activity is destroyed. UI work is switched back
        // to Main with withContext because adapters must be touched on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            // Any type other than 0 or 1 runs no search and changes nothing.
            when(type){
                //收藏音乐
                0 ->{
                    //音乐收藏的数据
                    val list = MusicCollectionRepository.search(text)

                    //没有数据时清空列表
                    withContext(Dispatchers.Main){
                        // A null result only clears the list. The let block below is skipped, so
                        // the previous adapter and click listener stay attached.
                        if (list.isNullOrEmpty()) {
                            collectionAdapter.data.clear()
                            collectionAdapter.notifyDataSetChanged()
                        }
                    }

                    //结果不为 null
                    list?.let {
                        withContext(Dispatchers.Main){
                            if (list.isNotEmpty()) {
                                collectionAdapter.setList(list)
                            } else {
                                // An empty but non-null result has already been cleared above, and
                                // the empty layout now shows in its place.
                                collectionAdapter.setEmptyView(R.layout.my_empty_layout)
                            }
                            // The listener is replaced on every search and captures this search's
                            // list, so the position indexes the same items that are displayed.
                            collectionAdapter.setOnItemClickListener { adapter, view, position ->
                                val playlist = Playlist.d().run {
                                    // Every result is queued, not just the tapped one. With 5
                                    // results and a tap on position 2, the playlist holds all 5
                                    // and 2 is passed alongside it.
                                    list.forEach {
                                        this.a(
                                            MusicItem.c()
                                                .i(it.musicId)
                                                .k(it.title)
                                                .d(it.artist)
                                                .c(it.album)
                                                .f(it.duration)
                                                .a()
                                                .j(it.playCount)
                                                .l(it.uri)
                                                .h(it.iconUri)
                                                .b()
                                        )
                                    }
                                    this.c()
                                }
                                playerViewModel.t0(playlist, position, true)
                                startActivity(
                                    Intent(
                                        requireContext(),
                                        PlayMusicActivity::class.java
                                    )
                                )
                            }

                            // The adapter is attached only once a non-null result arrives, so
                            // before the first search the RecyclerView has no adapter.
                            mDataBinding.recyclerView.adapter = collectionAdapter
                        }
                    }
                }

                //最近搜索
                1 ->{
                    //最近搜索的数据
                    val list = RingHistoryRepository.search(text)

                    //没有数据时清空列表
                    withContext(Dispatchers.Main){
                        // Same clearing rule as the collection branch, applied to the recent
                        // adapter.
                        if (list.isNullOrEmpty()) {
                            recentAdapter.data.clear()
                            recentAdapter.notifyDataSetChanged()
                        }
                    }

                    list?.let {
                        withContext(Dispatchers.Main){
                            if (list.isNotEmpty()) {
                                recentAdapter.setList(list)
                            } else {
                                recentAdapter.setEmptyView(R.layout.my_empty_layout)
                            }
                            // Rebuilt on each search, like the collection listener, so taps map to
                            // the latest result list.
                            recentAdapter.setOnItemClickListener { adapter, view, position ->
                                val playlist = Playlist.d().run {
                                    // Unlike the collection branch, musicId is converted with
                                    // toString before it is passed to the builder.
                                    list.forEach {
                                        this.a(
                                            MusicItem.c().i(it.musicId.toString())
                                                .k(it.title)
                                                .d(it.artist)
                                                .c(it.album)
                                                .f(it.duration)
                                                .a()
                                                .j(it.playCount)
                                                .l(it.uri)
                                                .h(it.iconUri).b()
                                        )
                                    }
                                    this.c()
                                }
                                // The playlist and tapped position reach the same shared view
                                // model before PlayMusicActivity is started.
                                playerViewModel.t0(playlist, position, true)
                                startActivity(Intent(requireContext(), PlayMusicActivity::class.java))
                            }
                            // Setting this adapter replaces whatever the RecyclerView showed
                            // before for this mode.
                            mDataBinding.recyclerView.adapter = recentAdapter
                        }
                    }
                }
            }

        }
    }

    /**
     * Left empty; results are pushed straight into the adapters from performSearch, not observed.
     */
    override fun initDataObserver() {

    }

    companion object {
        /**
         * 启动 MySearchActivity
         */
        fun startActivity(context: Context, type: Int) {
            val intent = Intent(context, MySearchActivity::class.java)
            // The key must match the one read by the lazy type field. An intent without it falls
            // back to 0, the collection search.
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

}
