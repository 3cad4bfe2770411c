package com.obsadex.play.base

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.cssq.base.base.AdBaseActivity
import com.cssq.base.base.BaseViewModel
import com.obsadex.play.ui.splash.FrontActivity
import com.hncj.android.ad.core.splash.startHotLaunchSplash as startSdkHotLaunchSplash

/** The base of this app's own screens. */
abstract class BusinessBaseActivity<VM : BaseViewModel<*>, DB : ViewDataBinding> : AdBaseActivity<VM, DB>() {
    /** Coming back from the background opens the hot-launch splash (FrontActivity) over this screen. */
    override fun fromBack() {
        super.fromBack()
        // FrontActivity opens on top each time; this screen stays beneath it.
        startActivity(Intent(this, FrontActivity::class.java))
    }

    /** The ad SDK's hot-launch splash in [container]; [onFinish] runs once it is over. */
    fun startHotLaunchSplash(activity: Activity, container: ViewGroup, onFinish: () -> Unit) {
        // Hands straight to the ad SDK's own hot-launch splash.
        startSdkHotLaunchSplash(activity, container, onFinish)
    }
}
