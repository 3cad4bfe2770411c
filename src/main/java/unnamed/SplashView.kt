/*
 * Supplies the splash screen view for the ad SDK. createAdView inflates the layout and sets the
 * loading text. load starts an endless progress animation, show stops it, and container exposes
 * where the ad is placed. binding is set only in createAdView, so that call must come before load,
 * show or container. animator is set only in load, which is why show checks it before cancelling.
 */
package unnamed

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.obsadex.play.databinding.ActivitySplashBinding
import com.hncj.android.ad.repository.localcache.AdConfigCache
import com.whcy.musicfree.R

class SplashView : AdViewProvider {
    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun createAdView(context: Context): View {
        binding = ActivitySplashBinding.inflate(LayoutInflater.from(context))
        if (AgreementState.isPreviewBuild()) {
            binding.includeSplashLayoutLoading.tvLoading.text =
                context.getString(com.qq.e.R.string.app_name) + "加载中..."
        } else {
            binding.includeSplashLayoutLoading.tvLoading.text = "正在加载中..."
        }

        // 拦截进度条上的所有触摸事件，使其无法被拖动
        if (AgreementState.isTestChannel()) {
            binding.includeSplashLayoutLoading.pbLoading.setOnTouchListener { _, _ ->
                true
            }
        }

        // 检查网络连接，并更新 TextView
        showNetworkError(context)
        return binding.root
    }

    /**
     * 检查网络连接，并更新 TextView
     * @param context 应用上下文
     */
    private fun showNetworkError(context: Context) {
        // This runs after the loading text is set, so when offline this message replaces either
        // loading text.
        if (!NetworkUtils.isConnected(context)) {
            binding.includeSplashLayoutLoading.tvLoading.text = "请检查网络连接！！"
        }
    }

    // 加载状态
    override fun load() {
        animator =
            ObjectAnimator.ofInt(binding.includeSplashLayoutLoading.pbLoading, "progress", 0, 100).apply {
                // The progress bar sweeps from 0 to 100 every 10 seconds and restarts from 0 until
                // show cancels it.
                duration = 10000
                repeatMode = ObjectAnimator.RESTART
                repeatCount = ObjectAnimator.INFINITE
                start()
            }
        // 满足条件时，在动画更新中显示一次 BusinessId
        if (AgreementState.isNightModeForced()) {
            // The flag is local to this load call, so each new load creates a fresh animator whose
            // listener writes the id again.
            var showBId = true
            animator.addUpdateListener {
                // 显示BusinessId
                if (AdConfigCache.businessId.isNotEmpty() && showBId) {
                    showBId = false
                    // The lookup is null-safe, so a layout without tv_business_id simply skips
                    // setting the text.
                    binding.root.findViewById<TextView>(R.id.tv_business_id)?.apply {
                        text = AdConfigCache.businessId
                    }
                }
            }
        }
    }

    // 显示状态
    override fun show() {
        // This guards against show being called before load, which would otherwise throw on the
        // uninitialized lateinit.
        if (this::animator.isInitialized) {
            animator.cancel()
        }
    }

    // 销毁
    override fun destroy() {

    }

    // 容器
    override val container: FrameLayout
        get() = binding.splashAdContainer

    private lateinit var binding: ActivitySplashBinding
    private lateinit var animator: ObjectAnimator

}
