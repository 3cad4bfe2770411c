// Stand-in for the ad SDK's facade com.hncj.android.ad.core.AdSdk: ready at once, in normal (not
// black-listed) mode, never a member, with no ad placements configured. Every load behind it
// answers "no ad" (see TTAdManager), so each ad flow goes on to its next step.
package com.hncj.android.ad.core

import com.hncj.android.ad.repository.localcache.AdConfigCache

class AdSdk private constructor() {
    private val config = Config()

    fun getConfig(): Config = config

    class Config {
        private val codeIds = AdCodeIds()

        fun getAdCodeIds(): AdCodeIds = codeIds
    }

    /** No placement is configured, so every code id is empty. */
    class AdCodeIds {
        fun getFullScreenCodeId(): String = ""

        fun getInterstitialCodeId(): String = ""

        fun getRewardVideoCodeId(): String = ""
    }

    companion object {
        val instance = AdSdk()

        /** Nothing to set up, so the stand-in is ready from the start. */
        fun isSdkInit(): Boolean = true

        /** Membership is never granted by the ad SDK. */
        fun isVip(): Boolean = false

        fun isBlack(): Boolean = AdConfigCache.isBlack

        fun isNormalMode(): Boolean = !isBlack()

        fun versionInfo(): String = com.hncj.android.ad.core.sdk.AdSdk.versionInfo()
    }
}
