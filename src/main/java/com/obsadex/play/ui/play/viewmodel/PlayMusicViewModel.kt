package com.obsadex.play.ui.play.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cssq.base.base.BaseRepository
import com.cssq.base.base.BaseViewModel
import com.obsadex.play.repository.getApiService
import com.obsadex.play.repository.request
import com.obsadex.play.repository.success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import snow.player.audio.MusicItem
import unnamed.MusicCollectionRepository
import unnamed.OftenRepository

/**
 * The playing screen's state beside the player: the song shown, whether it is liked, and the
 * lines of its LRC file. PlayMusicActivity and its pages share one instance.
 */
class PlayMusicViewModel : BaseViewModel<BaseRepository>() {
    /**
     * Reads as not liked until checkCollectStatus answers.
     */
    private val collectStatus = MutableLiveData(false)

    /** The text of the shown song's LRC file; empty when it has none. */
    val lyric = MutableLiveData<String>()

    /** The song the screen shows, as fetchPlayUrl last got it. */
    var music: MusicItem? = null
        private set

    var musicId = ""
        private set

    fun getCollectStatus(): LiveData<Boolean> = collectStatus

    fun setMusicId(id: String) {
        musicId = id
    }

    /** Looks the song up among the liked ones. */
    fun checkCollectStatus(item: MusicItem) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so value can be set directly after the
            // query.
            collectStatus.value = MusicCollectionRepository.queryByMusicId(item.musicId) != null
        }
    }

    /** A press of play counts the shown song as played once more in the often-played list. */
    fun onPlayButtonClick() {
        // Nothing is counted before a song has been shown.
        val item = music ?: return
        viewModelScope.launch { OftenRepository.insert(item) }
    }

    /**
     * Takes the song as the shown one and asks the server for its info, whose lyric_url names
     * the LRC file; the file's text goes to lyric. Local songs (id "-1") have none.
     */
    fun fetchPlayUrl(item: MusicItem) {
        music = item
        // Cleared first so the former song's lines never show under the new one.
        lyric.value = ""
        if (item.musicId == "-1") return
        viewModelScope.launch {
            request { getApiService().doRingGetRingInfo(hashMapOf<String, Any>("id" to item.musicId)) }
                .success {
                    // A missing URL and a failed download both give an empty lyric; the blocking
                    // call runs off the main thread.
                    val text = withContext(Dispatchers.IO) { runCatching { download(lyric_url ?: "") }.getOrDefault("") }
                    // Only if no other song was shown meanwhile; a late answer for a former song
                    // is dropped.
                    if (music === item) lyric.value = text
                }
        }
    }

    private fun download(url: String): String {
        if (url.isEmpty()) return ""
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            return if (response.isSuccessful) response.body()?.string() ?: "" else ""
        }
    }
}
