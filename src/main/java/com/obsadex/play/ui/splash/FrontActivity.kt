/*
 * Shows the splash layout with an endlessly cycling progress bar while a hot-launch splash ad
 * plays in the ad container, then finishes when the ad flow calls back. Variant flags from
 * AgreementState decide the loading text, whether the bar is a touch-locked SeekBar, the progress
 * wrap points, and whether the cached business id is shown. Back presses are ignored, and
 * onDestroy closes the loading dialog and clears the ad container.
 */
package com.obsadex.play.ui.splash

import android.annotation.SuppressLint
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.obsadex.play.base.BusinessBaseActivity
import com.obsadex.play.databinding.ActivitySplashBinding
import com.cssq.base.base.BaseViewModel
import com.cssq.base.util.LoadingUtils
import com.hncj.android.ad.repository.localcache.AdConfigCache
import com.whcy.musicfree.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AgreementState

class FrontActivity :
    BusinessBaseActivity<BaseViewModel<*>, ActivitySplashBinding>() {

    private lateinit var splashAdContainer: FrameLayout

    /**
     * Adds 5 each second until lifecycleScope is cancelled. On the SeekBar variant, 97 or more
     * wraps to 2, so the next value is 7. Otherwise 100 wraps to 0, so the next value is 5.
     */
    private fun showProgressLoading() {
        lifecycleScope.launch {
            while (true) {
                var nowProgress = mDataBinding.includeSplashLayoutLoading.pbLoading.progress
                if (AgreementState.isSeekBarVariant()) {
                    if (nowProgress >= 97) nowProgress = 2
                } else {
                    if (nowProgress >= 100) nowProgress = 0
                }
                mDataBinding.includeSplashLayoutLoading.pbLoading.progress = nowProgress + 5
                withContext(Dispatchers.Main) {
                    delay(1000)
                }
            }
        }

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        val curLoadingText: TextView = mDataBinding.includeSplashLayoutLoading.tvLoading

        if (AgreementState.showsLoadingText()) {
            curLoadingText.text = "${getString(R.string.app_name)}加载中..."
        }

        // The listener returns true and consumes every touch, so the user cannot drag the SeekBar.
        if (AgreementState.isSeekBarVariant()) {
            (mDataBinding.includeSplashLayoutLoading.pbLoading as SeekBar).setOnTouchListener { view, motionEvent -> true }
        }

        // 启动加载进度条
        showProgressLoading()
        splashAdContainer = findViewById(R.id.splashAdContainer)
        startHotLaunchSplash(
            activity = this,
            container = mDataBinding.splashAdContainer
        ) {
            // Runs when the splash ad flow is done and closes this screen.
            finish()
        }


        if (AgreementState.isAltVariant()) {
            // Shown only on the alt variant, and only when the cached id is not empty. The view
            // lookup is nullable, so a layout without tv_business_id is skipped.
            if (AdConfigCache.businessId.isNotEmpty()){
                val textView = mDataBinding.root.findViewById<TextView>(R.id.tv_business_id)
                textView?.text = AdConfigCache.businessId

            }
        }
    }

    override fun initVar() {}

    override fun initDataObserver() {}

    /**
     * Does not call super, so the back button does not close the splash screen.
     */
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        // 关闭加载弹框
        LoadingUtils.closeDialog()

        // 移除开屏广告容器中的视图
        mDataBinding.splashAdContainer.removeAllViews()
        // The dialog and ad views are released before the base class tears the activity down.
        super.onDestroy()
    }

}
