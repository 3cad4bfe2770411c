// Stand-in for the ad SDK's hot-launch splash (shown when the app comes back from the background):
// there is no splash ad, so it ends at once with onFinish.
package com.hncj.android.ad.core.splash

import android.app.Activity
import android.view.ViewGroup

@Suppress("UNUSED_PARAMETER")
fun startHotLaunchSplash(activity: Activity, container: ViewGroup, onFinish: () -> Unit) {
    onFinish()
}
