package apiserver

import com.google.gson.Gson
import com.obsadex.play.repository.bean.RingGetRingInfoBean
import com.obsadex.play.repository.bean.ServiceRingBillBean
import com.obsadex.play.repository.bean.SongMenusChildBean
import com.obsadex.play.repository.bean.SongV2Bean
import com.obsadex.play.repository.bean.VideoBean

/**
 * The server's content, read from catalog.json. Every URL in it is relative (media/...): the server
 * prefixes its own base URL when it answers, and serves exactly those paths.
 */
class Catalog(
    val songs: List<Song>,
    val ranks: Map<String, RankRule>,
    val selected: List<Int>,
    val recommend: List<Int>,
    val fixed: Map<String, List<Int>>,
    val menus: List<Menu>,
    val news: List<News>,
    val videos: List<Video>,
    val hotWords: Int,
) {
    /** duration is in milliseconds; lrc holds the lines of the song's LRC file. */
    class Song(
        val id: Int, val title: String, val singer: String, val duration: Int, val listencount: Int,
        val publishTime: String, val category: String, val original: Boolean,
        val cover: String, val audio: String, val lyric: String, val lrc: List<String>,
    )

    /** A rank list: the songs that pass the filters, sorted by [sort] (descending), first [limit]. */
    class RankRule(val sort: String, val original: Boolean?, val category: String?, val limit: Int)

    class Menu(val id: Int, val name: String, val desc: String, val cover: String, val songs: List<Int>)

    class News(val id: Int, val infoType: Int, val title: String, val img: String, val link: String, val body: String)

    class Video(val id: Int, val title: String, val cover: String)

    fun song(id: Int): Song? = songs.firstOrNull { it.id == id }

    fun songs(ids: List<Int>): List<Song> = ids.mapNotNull { song(it) }

    fun rank(key: String): List<Song> {
        val rule = ranks.getValue(key)
        val picked = songs.filter {
            (rule.original == null || it.original == rule.original) && (rule.category == null || it.category == rule.category)
        }
        val sorted = when (rule.sort) {
            "listencount" -> picked.sortedByDescending { it.listencount }
            "publishTime" -> picked.sortedByDescending { it.publishTime }
            else -> error("unknown rank sort ${rule.sort}")
        }
        return sorted.take(rule.limit)
    }

    companion object {
        fun load(): Catalog {
            val text = Catalog::class.java.getResourceAsStream("/catalog.json")!!.use { it.readBytes().toString(Charsets.UTF_8) }
            return Gson().fromJson(text, Catalog::class.java)
        }
    }
}

fun Catalog.Song.v1(base: String) = RingGetRingInfoBean(
    id.toString(), base + audio, base + cover, title, singer, duration.toString(), listencount.toString(), base + lyric
)

fun Catalog.Song.v2(base: String) = SongV2Bean(id, base + audio, base + cover, title, singer, base + lyric)

fun Catalog.Song.child(base: String) = SongMenusChildBean(id, base + audio, base + cover, title, singer, base + lyric)

fun Catalog.Menu.sheet(base: String) = ServiceRingBillBean(id.toString(), name, songs.size, base + cover, desc)

fun Catalog.Video.bean(base: String) = VideoBean(id, title, base + cover)
