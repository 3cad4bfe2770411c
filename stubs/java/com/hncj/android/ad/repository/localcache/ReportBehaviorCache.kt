// Stand-in for the ad SDK's cache of the report rules its server sends at launch,
// com.hncj.android.ad.repository.localcache.ReportBehaviorCache. No server sends any, so every
// threshold stays 0 and activation is never reported.
package com.hncj.android.ad.repository.localcache

object ReportBehaviorCache {
    val lowSplashCpmFilter: Int = 0
    val activatePlan: Int = 0
    val cpmComplete: Int = 0
    val splashCpmValue: Int = 0
    val videoCpmValue: Int = 0
    val insertCpmValue: Int = 0
    val feedCpmValue: Int = 0

    fun canReportActive(): Boolean = false

    fun dump(): String =
        "lowSplashCpmFilter=$lowSplashCpmFilter, activatePlan=$activatePlan, cpmComplete=$cpmComplete, " +
            "splashCpmValue=$splashCpmValue, videoCpmValue=$videoCpmValue, insertCpmValue=$insertCpmValue, " +
            "feedCpmValue=$feedCpmValue"
}
