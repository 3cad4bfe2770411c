// Stand-in for the ad SDK's version holder com.hncj.android.ad.core.sdk.AdSdk. The stand-in has no
// release of its own, so its version text is empty.
package com.hncj.android.ad.core.sdk

object AdSdk {
    fun versionInfo(): String = ""
}
