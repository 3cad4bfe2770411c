// Stand-in for the ad SDK's entry com.hncj.android.ad.core.AdManager: initialize keeps the app's
// config and attaches the SDK's runtime (AdCore) to the application; nothing else is set up.
package com.hncj.android.ad.core

import android.app.Application
import unnamed.AdSdkConfig

object AdManager {
    /** The config the app started the SDK with; null until initialize. */
    var config: AdSdkConfig? = null
        private set

    fun initialize(app: Application, config: AdSdkConfig) {
        this.config = config
        AdCore.attach(app)
    }
}
