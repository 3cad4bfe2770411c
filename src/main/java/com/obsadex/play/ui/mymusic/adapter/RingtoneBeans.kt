package com.obsadex.play.ui.mymusic.adapter

import com.obsadex.play.db.table.MusicCollectionEntity
import com.obsadex.play.db.table.OftenEntity
import com.obsadex.play.db.table.RingHistoryEntity
import com.obsadex.play.ui.home.viewmodel.RingtoneBean

/** A stored song as the song shape the lists play from (desc holds the album, as the players read it). */
fun MusicCollectionEntity.toRingtoneBean() =
    RingtoneBean(musicId, uri, iconUri, title, artist, duration.toString(), playCount.toString(), album)

/**
 * Same field order as the mapping for liked songs.
 */
fun RingHistoryEntity.toRingtoneBean() =
    RingtoneBean(musicId, uri, iconUri, title, artist, duration.toString(), playCount.toString(), album)

/**
 * Often-played entries store no duration or play count, so both become empty strings.
 */
fun OftenEntity.toRingtoneBean() =
    RingtoneBean(musicId, musicUrl, musicIconUrl, musicName, musicSinger, "", "", album)
