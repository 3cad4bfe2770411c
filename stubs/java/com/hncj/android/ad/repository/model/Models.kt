// Stand-ins for the ad SDK's server models, com.hncj.android.ad.repository.model: the app names them
// as types only, except the local splash ad's fields, which SplashAdRenderer reads, the black-list
// answer's flag and save(), which keeps the latest config the report server gave for the process.
package com.hncj.android.ad.repository.model

class AdConfigBean {
    fun save() {
        saved = this
    }

    companion object {
        var saved: AdConfigBean? = null
            private set
    }
}

class AdLoopPlayBean {
    fun save() {
        saved = this
    }

    companion object {
        var saved: AdLoopPlayBean? = null
            private set
    }
}

class BlackBean(val isBlack: String = "0")

class FeedBean

class InsertBean

class ReportBehaviorBean {
    fun save() {
        saved = this
    }

    companion object {
        var saved: ReportBehaviorBean? = null
            private set
    }
}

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
