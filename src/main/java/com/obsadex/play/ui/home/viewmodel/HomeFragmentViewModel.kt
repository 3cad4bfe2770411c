/*
 * Loads the home screen's song data through ApiRepository and publishes each result into its own
 * MutableLiveData for the fragment to observe. Each loader launches a coroutine in viewModelScope,
 * turns response items into RingtoneBean with missing strings replaced by empty strings, and sets
 * the LiveData on success; failures go to defaultFailedAndError or to toasts. refresh(),
 * loadMore() and getList() share the page counter, and getList advances it only after a successful
 * response. The recommended, hot and new lists are cut from the first page that loads successfully
 * and are not replaced by later loads.
 */
package com.obsadex.play.ui.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obsadex.play.repository.ApiRepository
import com.obsadex.play.repository.bean.GetSelectedSongListResp
import com.obsadex.play.repository.bean.GetSongMenusResp
import com.obsadex.play.repository.bean.GetSongsRankListResp
import com.obsadex.play.repository.defaultFailedAndError
import com.obsadex.play.repository.error
import com.obsadex.play.repository.failure
import com.obsadex.play.repository.success
import com.cssq.base.base.BaseViewModel
import com.didichuxing.doraemonkit.util.ToastUtils
import kotlinx.coroutines.launch
import unnamed.AgreementState

class HomeFragmentViewModel : BaseViewModel<ApiRepository>() {
    /**
     * Holds the items of page 1 only; the first load and each refresh() replace the whole list.
     */
    val ringList = MutableLiveData<List<RingtoneBean>>()

    /**
     * Holds just the items of the latest page after page 1, not an accumulated list, so an
     * observer has to append them itself.
     */
    val moreRings = MutableLiveData<List<RingtoneBean>>()

    /**
     * Filled once, from whichever page first loads successfully, and kept across refresh(),
     * because getList only writes it while it is null.
     */
    val recommendSongs = MutableLiveData<List<RingtoneBean>>()

    /**
     * Like recommendSongs, hotSongs and newSongs are each set once to 30 items from separate
     * shuffles of the same page, so the two can share songs and hold fewer than 30 when the page
     * is shorter.
     */
    val hotSongs = MutableLiveData<List<RingtoneBean>>()

    val newSongs = MutableLiveData<List<RingtoneBean>>()

    // 歌单列表
    val songMenus = MutableLiveData<GetSongMenusResp?>()

    // 精选歌单数据
    val selectedSongs = MutableLiveData<List<RingtoneBean>>()

    // 歌曲榜数据
    val songsRankList = MutableLiveData<GetSongsRankListResp?>()
    
    // 三个榜单数据
    val rankLists = MutableLiveData<List<ArrayList<RingtoneBean>>>()

    /**
     * Next page to request; starts at 1, is reset by refresh() and is incremented inside getList's
     * success block.
     */
    private var page = 1

    /**
     * The 50 flag is checked before the 100 flag, so if both are true the size is 50; with neither
     * it is 20.
     */
    private val pageSize = if (AgreementState.usesPageSize50()) 50 else if (AgreementState.usesPageSize100()) 100 else 20

    /**
     * 获取推荐歌曲
     * 获取热门歌曲列表
     * 获取最新歌曲列表
     */
    private fun getList(page: Int) {
        viewModelScope.launch {
            val params = java.util.HashMap<String, Any>()
            // The page value is fixed when the caller reads the field, and the field only moves in
            // the success callback, so two calls made before the first response both request the
            // same page.
            params["page"] = page
            params["pageSize"] = pageSize
            repository.doRingGetRingList(params).success {
                val songList = ArrayList<RingtoneBean>()
                // A null list yields an empty songList, which still sets the first-time lists to
                // empty and replaces ringList or moreRings with an empty list.
                it.list?.forEach { song ->
                    val ringtone = RingtoneBean(
                        song.id ?: "", song.song_url ?: "", song.img ?: "", song.title ?: "",
                        song.singer ?: "", song.duration ?: "", song.listencount ?: "", song.lyric_url ?: ""
                    )
                    songList.add(ringtone)
                }
                // 数据处理
                if (recommendSongs.value == null) {
                    // Only the first true flag in this chain counts: for example, with the three
                    // and twelve flags false and usesPageSize100 true, 30 of up to 100 shuffled
                    // songs are shown.
                    if (AgreementState.showsThreeRecommendations()) {
                        recommendSongs.value = songList.shuffled().take(3).toMutableList()
                    } else if (AgreementState.showsTwelveRecommendations()) {
                        recommendSongs.value = songList.shuffled().take(12).toMutableList()
                    } else if (AgreementState.usesPageSize100()) {
                        recommendSongs.value = songList.shuffled().take(30).toMutableList()
                    } else if (AgreementState.showsFiveRecommendations()) {
                        recommendSongs.value = songList.shuffled().take(5).toMutableList()
                    } else {
                        recommendSongs.value = songList.shuffled().take(6).toMutableList()
                    }
                }
                if (hotSongs.value == null) hotSongs.value = songList.shuffled().take(30).toMutableList()
                if (newSongs.value == null) newSongs.value = songList.shuffled().take(30).toMutableList()
                // This is the page parameter; the increment below names the field through
                // this@HomeFragmentViewModel because the parameter shadows it.
                if (page == 1) {
                    ringList.value = songList
                } else {
                    moreRings.value = songList
                }
                // The counter only advances after a successful load, so a failed request leaves
                // page unchanged and loadMore() asks for the same page again.
                this@HomeFragmentViewModel.page = this@HomeFragmentViewModel.page + 1
            }.defaultFailedAndError()
        }
    }

    /**
     * 获取排行榜列表
     */
    fun getRankList() {
        viewModelScope.launch {
            val params = java.util.HashMap<String, Any>()
            // On success rankLists receives exactly three lists in fixed order (hot at index 0,
            // rising at 1, original at 2), so observers can address them by position; a failure
            // leaves rankLists unchanged.
            repository.doGetRankList(params).success {
                // 热门榜
                val hotSongList = java.util.ArrayList<RingtoneBean>()
                // Each of the three rankings is converted with the same field mapping as getList.
                it.hot_rank.forEach { song ->
                    val ringtone = RingtoneBean(
                        song.id ?: "",
                        song.song_url ?: "",
                        song.img ?: "",
                        song.title ?: "",
                        song.singer ?: "",
                        song.duration ?: "",
                        song.listencount ?: "",
                        song.lyric_url ?: ""
                    )
                    hotSongList.add(ringtone)
                }
                
                // 上升榜
                val upRankSongList = java.util.ArrayList<RingtoneBean>()
                it.up_rank.forEach { song ->
                    val ringtone = RingtoneBean(
                        song.id ?: "",
                        song.song_url ?: "",
                        song.img ?: "",
                        song.title ?: "",
                        song.singer ?: "",
                        song.duration ?: "",
                        song.listencount ?: "",
                        song.lyric_url ?: ""
                    )
                    upRankSongList.add(ringtone)
                }
                
                // 原创榜
                val originalSongList = java.util.ArrayList<RingtoneBean>()
                it.original_rank.forEach { song ->
                    val ringtone = RingtoneBean(
                        song.id ?: "",
                        song.song_url ?: "",
                        song.img ?: "",
                        song.title ?: "",
                        song.singer ?: "",
                        song.duration ?: "",
                        song.listencount ?: "",
                        song.lyric_url ?: ""
                    )
                    originalSongList.add(ringtone)
                }
                
                // 设置数据
                rankLists.value = listOf(hotSongList, upRankSongList, originalSongList)
            }.defaultFailedAndError()
        }
    }

    // 获取精选歌曲列表
    fun getSelectedSongList() {
        viewModelScope.launch {
            val params = java.util.HashMap<String, String>()
            repository.getSelectedSongList(params).success { resp: GetSelectedSongListResp ->
                val arrayList = ArrayList<RingtoneBean>()
                // A missing id becomes the string "-1", duration and listen count stay empty, and
                // the source item is passed along as the last argument after false.
                resp.list?.forEach { it ->
                    val ringtone = RingtoneBean(
                        (it.id ?: -1).toString(),
                        it.song_url ?: "",
                        it.img ?: "",
                        it.title ?: "",
                        it.singer ?: "",
                        "",
                        "",
                        it.lyric_url ?: "",
                        false,
                        it
                    )
                    arrayList.add(ringtone)
                }
                // The list is replaced even when empty, so an empty response clears the selections
                // shown before.
                selectedSongs.value = arrayList
            }.failure {
                // failure shows the server-supplied message and error shows a fixed
                // network-failure message; neither touches selectedSongs.
                ToastUtils.showShort(it)
            }.error {
                ToastUtils.showShort("网络请求失败")
            }
        }
    }

    /**
     * 获取推荐歌单
     */
    fun getSongMenus() {
        viewModelScope.launch {
            val params = java.util.HashMap<String, String>()
            repository.getSongMenus(params).success {
                // The response is stored as it is, without conversion to RingtoneBean.
                songMenus.value = it
            }.failure {
                ToastUtils.showShort(it)
            }.error {
                ToastUtils.showShort("网络请求失败")
            }
        }
    }

    /**
     * 获取歌曲榜列表
     */
    fun getSongsRankList() {
        viewModelScope.launch {
            val params = java.util.HashMap<String, String>()
            repository.getSongsRankList(params).success {
                // As with songMenus, the raw response is stored, and failures and errors only show
                // a toast.
                songsRankList.value = it
            }.failure {
                ToastUtils.showShort(it)
            }.error {
                ToastUtils.showShort("网络请求失败")
            }
        }
    }

    fun loadMore() {
        // Requests the current page; before any successful load that is page 1, so the result goes
        // to ringList rather than moreRings.
        getList(page)
    }

    fun refresh() {
        // Resetting first makes the result replace ringList, while the recommended, hot and new
        // lists keep their first values.
        page = 1
        getList(page)
    }
}
