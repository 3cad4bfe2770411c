// Stand-in for the ad SDK's cache of its server config, com.hncj.android.ad.repository.localcache.AdConfigCache.
// No ad server answers the stand-in, so the business id and black-list type stay empty; the device is
// black-listed only when the report server says so (AdRepositoryImpl.updateBlackId).
package com.hncj.android.ad.repository.localcache

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object AdConfigCache {
    private val businessIdState = MutableStateFlow("")

    /** The business id as the server config sets it; none arrives here. */
    val businessIdFlow: StateFlow<String> = businessIdState

    @get:JvmName("businessIdValue")
    val businessId: String
        get() = businessIdState.value

    fun getBusinessId(): String = businessIdState.value

    var isBlack: Boolean = false

    val blackType: String = ""
}
