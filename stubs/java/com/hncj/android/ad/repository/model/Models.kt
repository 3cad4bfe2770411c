// Stand-ins for the ad SDK's server models, com.hncj.android.ad.repository.model: the app names them
// as types only, except the local splash ad's fields, which SplashAdRenderer reads.
package com.hncj.android.ad.repository.model

class AdConfigBean

class AdLoopPlayBean

class BlackBean

class FeedBean

class InsertBean

class ReportBehaviorBean

class VideoBean

class SplashBean(
    val img1_url: String? = null,
    val img2_url: String? = null,
    val img3_url: String? = null,
    val jump_type: String? = null,
    val jump_url: String? = null,
    val isShakeEnabled: Boolean = false,
    val trigger: Int = 0,
    val angle: Int = 0,
)
