package com.obsadex.play.ui.home.viewmodel

import java.io.Serializable

/**
 * One song as the lists and the player hand it around. The constructor takes the server's names;
 * the screens read the same values as url, iconUrl, musicName, playCount and desc. extra keeps
 * the source object (a server item or a MusicItem) and is not serialized.
 */
data class RingtoneBean(
    val id: String,
    val song_url: String,
    val img: String,
    val title: String,
    val singer: String,
    val duration: String,
    val listencount: String,
    val lyric_url: String,
    var isSelect: Boolean = false,
    @Transient val extra: Any? = null,
) : Serializable {
    /**
     * These read-only aliases only rename the fields and hold no state of their own. extra is null
     * after deserialization, because it is transient.
     */
    val url: String get() = song_url
    val iconUrl: String get() = img
    val musicName: String get() = title
    /**
     * This is the text as received. For songs built with the six-argument constructor, both
     * playCount and desc are "".
     */
    val playCount: String get() = listencount
    val desc: String get() = lyric_url

    /** A song known by its file alone (a favourite, a played one): no play count and no lyric. */
    constructor(id: String, song_url: String, img: String, title: String, singer: String, duration: String) :
        this(id, song_url, img, title, singer, duration, "", "")

    /** The same song under the names the playing screen gives them; musicItem is kept as extra. */
    constructor(
        id: String, uid: String, coverUrl: String, title: String, artistNames: String, audioUrl: String,
        archiveInfo: String, rbtId: String, isVip: Boolean, musicItem: snow.player.audio.MusicItem,
    ) : this(id, uid, coverUrl, title, artistNames, audioUrl, archiveInfo, rbtId, isVip, musicItem as Any?)
}
