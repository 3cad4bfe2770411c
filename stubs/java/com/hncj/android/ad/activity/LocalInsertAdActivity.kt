// Stand-in for the ad SDK's screen that shows a local (house) interstitial ad,
// com.hncj.android.ad.activity.LocalInsertAdActivity. The stand-in shows none: launching it hands the
// bound callback onFinished for the bound ad on the next main-loop turn, so the flow goes on.
package com.hncj.android.ad.activity

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.hncj.android.ad.repository.model.InsertBean
import unnamed.LocalInterstitialAd
import unnamed.RenderCallback

class LocalInsertAdActivity private constructor() {
    companion object {
        private var ad: LocalInterstitialAd? = null
        private var callback: RenderCallback? = null

        fun bindAd(ad: LocalInterstitialAd) {
            this.ad = ad
        }

        fun bindRenderCallback(callback: RenderCallback) {
            this.callback = callback
        }

        @Suppress("UNUSED_PARAMETER")
        fun launch(activity: Activity, data: InsertBean) {
            val boundAd = ad ?: return
            val boundCallback = callback ?: return
            ad = null
            callback = null
            Handler(Looper.getMainLooper()).post { boundCallback.onFinished(boundAd) }
        }
    }
}
