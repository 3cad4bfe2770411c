// Stand-in for the ad SDK's core config access com.hncj.android.ad.core.AdSdkCore (feed placement id).
// No placement is configured, so the id is empty.
package com.hncj.android.ad.core

object AdSdkCore {
    private val config = Config()

    fun config(): Config = config

    class Config {
        private val ids = AdIds()

        fun adIds(): AdIds = ids
    }

    class AdIds {
        fun feedId(): String = ""
    }
}
