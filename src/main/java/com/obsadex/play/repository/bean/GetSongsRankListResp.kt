package com.obsadex.play.repository.bean

/**
 * NetApi.getSongsRankList posts to the same song/getSongsRankList as doGetRankList.
 */
typealias GetSongsRankListResp = SongRankListBean
