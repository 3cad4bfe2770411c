package com.obsadex.play.repository.bean

/**
 * ring/getRingRecommend answers the same page of songs for both of its NetApi methods.
 */
typealias RingRecommendBean = RingGetRingListBean
