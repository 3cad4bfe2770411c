/*
 * Reads app facts fresh on each access: the channel from UrlConfig, and the version name from the
 * installed package's info (empty when it has none).
 */
package com.cssq.base.config

import unnamed.AppContextHolder
import unnamed.UrlConfig

object AppInfo {
    /** The distribution channel that this build reports. */
    val channel: String
        get() = UrlConfig.getChannel()

    val versionName: String
        @JvmName("versionName") get() = AppContextHolder.context.let {
            it.packageManager.getPackageInfo(it.packageName, 0).versionName.orEmpty()
        }

    fun getVersionName(): String = versionName
}
