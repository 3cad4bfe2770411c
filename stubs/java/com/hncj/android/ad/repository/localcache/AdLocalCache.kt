// Stand-in for the ad SDK's local record of its reports, com.hncj.android.ad.repository.localcache.AdLocalCache:
// kept in memory for the process. The stand-in reads no advertising id, so oaid is empty.
package com.hncj.android.ad.repository.localcache

object AdLocalCache {
    val oaid: String = ""
    var totalCpm: Int = 0
    var currentTotalAdCount: Int = 0
    var currentAdValueCount: Int = 0
    var activeReported: Boolean = false
    var reActiveReported: Boolean = false
    var reActiveReportTime: Long = 0L
    var sysInfoReported: Boolean = false
    var accessCpmReported: Boolean = false
}
