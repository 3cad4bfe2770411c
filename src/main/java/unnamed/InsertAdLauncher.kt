/*
 * Decides how to show feed, interstitial, reward and splash ads, then loads and renders them. Each
 * public start method checks AdSdk in a fixed order: not initialised, then VIP, then non-normal
 * mode, which hands off to a private local-ad variant; only normal mode reaches the online
 * loaders. Every path first takes the newest ad of the needed type from the shared adPool,
 * removing it after rendering; if none is there, it launches a load on the process-wide coroutine
 * scope and either renders the result or reports failure through the caller's callbacks. Feed
 * paths record shown ads in a per-Activity AdAutoReleaser kept in autoReleaseMap, and each
 * releaser removes its own entry through _onRelease.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hncj.android.ad.core.AdSdk
import kotlinx.coroutines.launch
import java.util.WeakHashMap

object InsertAdLauncher {
    // 进程级协程作用域
    private val processScope: LifecycleCoroutineScope by lazy { ProcessLifecycleOwner.get().lifecycleScope }

    //预加载的广告池，复用一个广告
    private val adPool = mutableListOf<FeedAdHolder>()

    // 内部自动释放管理器映射表
    private val autoReleaseMap = WeakHashMap<Activity, AdAutoReleaser>()

    // OnRelease 回调：宿主销毁时自动从映射表中移除
    private val _onRelease: (Activity) -> Unit = { host ->
        AppLogger.log("CJAdSdk.AdAutoRelease", "${host::class.java.name} onRelease called, remove from autoReleaseMap")
        autoReleaseMap.remove(host)
    }

    /**
     * Each access returns the same lazily created process scope, so all launches below share one
     * scope.
     */
    private val lifecycleScope get() = processScope

    /**
     * getOrPut builds at most one releaser per Activity; later feed ads in the same Activity reuse
     * the existing record instead of replacing it.
     */
    private fun getHostRecord(activity: Activity): AdAutoReleaser {
        return autoReleaseMap.getOrPut(activity) { AdAutoReleaser(activity, _onRelease) }
    }

    @JvmStatic
    fun startFeedAd(
        activity: Activity,
        adContainer: ViewGroup,
        onAdLoaded: (FeedAdHolder) -> Unit = {},
        onAdShown: (FeedAdHolder, Int, Int) -> Unit = { _, _, _: Int -> },
        onAdFinished: () -> Unit = {}
    ) {
        // onAdFinished is still invoked on every early exit, so a caller waiting for the ad flow
        // to end can continue.
        if(!AdSdk.isSdkInit()) {
            AppLogger.log("CJAdSdk.AdLoad", "Sdk is not init, just return. ")
            onAdFinished()
            return
        }
        if(AdSdk.isVip()){
            AppLogger.log("CJAdSdk.AdLoad", "load feed ad , isVip true , skip load ad.}")
            onAdFinished()
            return
        }

        // 非正常广告模式下加载本地信息流广告
        if(!AdSdk.isNormalMode()) {
            AppLogger.log("CJAdSdk.AdLoad", "load local feed ad , isVip ${AdSdk.isVip()}, isBlack ${AdSdk.isBlack()}")
            // The local path renders at once, with no width calculation and no wait for layout.
            startLocalFeedAd(activity, adContainer, onAdLoaded, onAdShown, onAdFinished)
            return
        }

        // Wrapped in a lambda so it can run either now or after layout, with the container's
        // measured width.
        val showFeedAd: (Activity, ViewGroup) -> Unit = showFeedAd@ { mActivity, mAdContainer ->
            // 计算容器可用宽度（减去内边距），无效时使用屏幕宽度
            val computedWidth = mAdContainer.width - mAdContainer.paddingStart - mAdContainer.paddingEnd
            // Example: a width of 1080 with 24 padding on each side gives 1032; an unmeasured
            // container gives 0 - 0 - 0 = 0, so the screen width is used.
            val finalWidth = if (computedWidth > 0) computedWidth else DisplayUtils.screenWidth(mActivity)
            AppLogger.log("CJAdSdk.AdLoad.Feed", "startFeedAd calculated width $finalWidth, screenWidth = ${DisplayUtils.screenWidth(mActivity)}")

            // The record is fetched only once showing actually proceeds, so skipped or local paths
            // create no entry here.
            val hostRecord = getHostRecord(mActivity)
            val loader = FeedAdLoader(finalWidth)
            val renderer: AdRenderer<FeedAd, RenderCallback> = FeedAdRenderer(mActivity, mAdContainer)

            // An ad is added to the host record when shown and removed when finished, so the
            // record holds only ads between those two events.
            val adRenderCallback: RenderCallback = object : RenderCallback {

                override fun onShown(ad: FeedAdHolder, duration: Int, displayMillis: Int) {
                    onAdShown(ad,duration,displayMillis)
                    hostRecord.addAd(ad)
                }

                override fun onFinished(ad: FeedAdHolder) {
                    onAdFinished()
                    hostRecord.removeAd(ad)
                }

            }
            // The type filter guarantees the cast below succeeds; onAdLoaded runs before render,
            // and the pooled ad is removed only after render returns.
            var loadAd = adPool.findLast { it is FeedAd }
            if(loadAd != null){
                AppLogger.log("CJAdSdk.AdLoad", "load ad success from adPool. ")
                loadAd = loadAd as FeedAd
                onAdLoaded.invoke(loadAd)
                renderer.render(loadAd, adRenderCallback)
                adPool.remove(loadAd)
            }else{
                AppLogger.log("CJAdSdk.AdLoad", "start to load ad . ")
                // loadAd suspends inside the process scope; a Failure ends the flow through
                // onAdFinished, so the caller never gets onAdLoaded for it.
                lifecycleScope.launch {
                    when (val result = loader.loadAd(mActivity)) {
                        is LoadResult.Success -> {
                            val cj = result.ad as FeedAd
                            onAdLoaded.invoke(cj)
                            renderer.render(cj, adRenderCallback)
                        }
                        is LoadResult.Failure -> { onAdFinished.invoke() }
                    }
                }
            }
        }

        // isLaidOut stays false until the first layout pass; posting runs the show from the view's
        // message queue instead, so width is more likely measured, and the fallback above covers a
        // width still at 0.
        if(adContainer.isLaidOut) {
            showFeedAd(activity,adContainer)
        } else {
            adContainer.post {
                showFeedAd(activity,adContainer)
            }
        }
    }

    /**
     * Loads silently: no VIP check and no callbacks. A success goes into adPool for a later start
     * method whose type filter matches it, and a failure is only logged.
     */
    fun preloadInterstitialAd(activity: Activity){
        if(!AdSdk.isSdkInit()){
            return
        }
        if(!AdSdk.isNormalMode()){
            return
        }
        AppLogger.log("CJAdSdk.AdLoad", "start to preload InterstitialAd")
        lifecycleScope.launch {
            val loader = InterstitialAdLoader(false)
            when (val result = loader.loadAd(activity)) {
                is LoadResult.Success -> {
                    val loadAd = result.ad
                    adPool.add(loadAd)
                    AppLogger.log("CJAdSdk.AdLoad", "preload InterstitialAd success.")
                }
                is LoadResult.Failure -> {
                    AppLogger.log("CJAdSdk.AdLoad", "preload InterstitialAd failed.")
                }
            }
        }
    }

    /**
     * Works like the online feed path, but uses the local loader and renderer, and the caller has
     * already passed the init and VIP checks.
     */
    private fun startLocalFeedAd(
        activity: Activity,
        adContainer: ViewGroup,
        onAdLoaded: (FeedAdHolder) -> Unit,
        onAdShown: (FeedAdHolder, Int, Int) -> Unit,
        onAdFinished: () -> Unit
        ){
        // Local feed ads are tracked in the same per-Activity record as online ones.
        val hostRecord = getHostRecord(activity)
        val loader = LocalFeedAdLoader()
        val renderer: AdRenderer<LocalFeedAd, RenderCallback> = LocalFeedAdRenderer(activity, adContainer)

        val adRenderCallback:RenderCallback = object : RenderCallback {
            override fun onShown(ad: FeedAdHolder, duration: Int, displayMillis: Int) {
                onAdShown(ad,duration,displayMillis)
                hostRecord.addAd(ad)
            }
            override fun onFinished(ad: FeedAdHolder) {
                onAdFinished()
                hostRecord.removeAd(ad)
            }
        }
        // Takes the newest pooled LocalFeedAd, otherwise loads one in the process scope; a failed
        // load ends the flow with onAdFinished.
        var loadAd = adPool.findLast { it is LocalFeedAd }
        if(loadAd != null){
            AppLogger.log("CJAdSdk.AdLoad", "load ad success from adPool. ")
            loadAd = loadAd as LocalFeedAd
            onAdLoaded.invoke(loadAd)
            renderer.render(loadAd, adRenderCallback)
            adPool.remove(loadAd)
        }else{
            AppLogger.log("CJAdSdk.AdLoad", "start to load ad . ")
            lifecycleScope.launch {
                when (val result = loader.loadAd(activity)) {
                    is LoadResult.Success -> {
                        val cj = result.ad as LocalFeedAd
                        onAdLoaded.invoke(cj)
                        renderer.render(cj, adRenderCallback)
                    }
                    is LoadResult.Failure -> { onAdFinished.invoke() }
                }
            }
        }
    }

    /**
     * No host record is kept for interstitials. Callbacks run on whatever thread the renderer
     * uses, and onShown's duration values are dropped before onAdShow is called.
     */
    private fun startLocalInterstitialAd(
        activity: Activity,
        onAdLoaded: (FeedAdHolder) -> Unit,
        onAdShow: () -> Unit,
        onAdFinished: () -> Unit
    ){
        val loader = LocalInterstitialAdLoader()
        val renderer: AdRenderer<LocalInterstitialAd, RenderCallback> = LocalInsertAdRenderer(activity)
        val adRenderCallback:RenderCallback = object : RenderCallback {
            override fun onShown(ad: FeedAdHolder, duration: Int, displayMillis: Int) {
                onAdShow()
            }
            override fun onFinished(ad: FeedAdHolder) {
                onAdFinished()
            }
        }
        // Same pool-or-load order as the feed paths: onAdLoaded, render, then removal from the
        // pool.
        var loadAd = adPool.findLast { it is LocalInterstitialAd }
        if(loadAd != null){
            AppLogger.log("CJAdSdk.AdLoad", "load ad success from adPool. ")
            loadAd = loadAd as LocalInterstitialAd
            onAdLoaded.invoke(loadAd)
            renderer.render(loadAd, adRenderCallback)
            adPool.remove(loadAd)
        }else{
            AppLogger.log("CJAdSdk.AdLoad", "start to load ad . ")
            lifecycleScope.launch {
                when (val result = loader.loadAd(activity)) {
                    is LoadResult.Success -> {
                        val cj = result.ad as LocalInterstitialAd
                        onAdLoaded.invoke(cj)
                        renderer.render(cj, adRenderCallback)
                    }
                    is LoadResult.Failure -> { onAdFinished.invoke() }
                }
            }
        }
    }

    /**
     * Has no loaded or shown callbacks: the caller hears only onReward or onInvalid, and
     * onFinished does nothing.
     */
    private fun startLocalRewardAd(
        activity: Activity,
        onReward: () -> Unit,
        onInvalid: (code: Int) -> Unit
    ){
        val loader = LocalRewardAdLoader()
        val renderer: AdRenderer<LocalRewardAd, RewardRenderCallback> = LocalRewardAdRenderer(activity)
        val adRenderCallback:RewardRenderCallback = object : RewardRenderCallback {
            override fun onFinished(ad: FeedAdHolder) {
            }

            override fun onReward() {
                onReward.invoke()
            }

            override fun onResult(code: Int) {
                // Code 200 counts as a reward; any other code, e.g. 500, is passed unchanged to
                // onInvalid.
                if (code == 200) {
                    onReward.invoke()
                } else {
                    onInvalid(code)
                }
            }
        }
        // Pooled reward ads are rendered without an onAdLoaded step, since this variant takes
        // none.
        var loadAd = adPool.findLast { it is LocalRewardAd }
        if(loadAd != null){
            AppLogger.log("CJAdSdk.AdLoad", "load ad success from adPool. ")
            loadAd = loadAd as LocalRewardAd
            renderer.render(loadAd, adRenderCallback)
            adPool.remove(loadAd)
        }else{
            AppLogger.log("CJAdSdk.AdLoad", "start to load ad . ")
            lifecycleScope.launch {
                when (val result = loader.loadAd(activity)) {
                    is LoadResult.Success -> {
                        val cj = result.ad as LocalRewardAd
                        renderer.render(cj, adRenderCallback)
                    }
                    is LoadResult.Failure -> {
                        // A failed load uses the same 200 rule as onResult, so a failure carrying
                        // 200 still grants the reward.
                        val code = result.code
                        if (code == 200) { onReward.invoke() } else { onInvalid.invoke(code) }
                    }
                }
            }
        }
    }

    /**
     * Shows a local splash ad in the given container; callbacks are moved to the UI thread with
     * runOnUiThread, and both errors and finishes end the flow through onAdFinished.
     */
    private fun startLocalSplashAd(
        activity: Activity,
        adContainer: ViewGroup,
        onAdLoaded: (FeedAdHolder) -> Unit,
        onAdShow: () -> Unit,
        onAdFinished: () -> Unit
    ){
        val loader = LocalSplashAdLoader()
        val renderer: AdRenderer<LocalSplashAd, RenderCallback> = SplashAdRenderer(activity, adContainer)
        val adRenderCallback:RenderCallback = object : RenderCallback {
            override fun onError(code: Int, msg: String) {
                super.onError(code, msg)
                activity.runOnUiThread { onAdFinished.invoke() }
            }
            override fun onShown(ad: FeedAdHolder, duration: Int, displayMillis: Int) {
                // The default onShown receives zeroes rather than the renderer's duration values.
                super.onShown(ad, 0, 0)
                activity.runOnUiThread { onAdShow.invoke() }
            }

            override fun onFinished(ad: FeedAdHolder) {
                activity.runOnUiThread { onAdFinished.invoke() }
            }
        }
        // Newest pooled LocalSplashAd first, otherwise a load in the process scope whose failure
        // calls onAdFinished directly on the coroutine's thread.
        var loadAd = adPool.findLast { it is LocalSplashAd }
        if(loadAd != null){
            AppLogger.log("CJAdSdk.AdLoad", "load ad success from adPool. ")
            loadAd = loadAd as LocalSplashAd
            onAdLoaded.invoke(loadAd)
            renderer.render(loadAd, adRenderCallback)
            adPool.remove(loadAd)
        }else{
            AppLogger.log("CJAdSdk.AdLoad", "start to load ad . ")
            lifecycleScope.launch {
                when (val result = loader.loadAd(activity)) {
                    is LoadResult.Success -> {
                        val cj = result.ad as LocalSplashAd
                        onAdLoaded.invoke(cj)
                        renderer.render(cj, adRenderCallback)
                    }
                    is LoadResult.Failure -> { onAdFinished.invoke() }
                }
            }
        }
    }

    /**
     * Unlike startFeedAd, this shows at once with no layout wait, because the interstitial
     * renderer takes only the Activity.
     */
    fun startInterstitialAd(
        activity: Activity,
        onAdLoaded: (FeedAdHolder) -> Unit = {},
        onAdShow: () -> Unit = {},
        onAdFinished: () -> Unit = {}
    ) {
        if(!AdSdk.isSdkInit()) {
            AppLogger.log("CJAdSdk.AdLoad", "Sdk is not init, just return. ")
            onAdFinished()
            return
        }
        if(AdSdk.isVip()){
            AppLogger.log("CJAdSdk.AdLoad", "load interstitial ad , isVip true , skip load ad.}")
            onAdFinished()
            return
        }

        if(!AdSdk.isNormalMode()) {
            AppLogger.log("CJAdSdk.AdLoad", "in black mode, start to load local InterstitialAd")
            startLocalInterstitialAd(activity, onAdLoaded, onAdShow, onAdFinished)
            return
        }
        // The renderer accepts any FullScreenAdHolder, so a pooled ad is used here only if it is
        // one.
        val loader = InterstitialAdLoader(false)
        val renderer: AdRenderer<FullScreenAdHolder, RenderCallback> = InsertAdRenderer(activity)

        // Each caller callback is posted to the UI thread; a render error also ends the flow
        // through onAdFinished, so the caller sees one end signal for either outcome.
        val adRenderCallback:RenderCallback = object : RenderCallback {
            override fun onError(code: Int, msg: String) {
                super.onError(code, msg)
                activity.runOnUiThread { onAdFinished.invoke() }
            }
            override fun onShown(ad: FeedAdHolder, duration: Int, displayMillis: Int) {
                super.onShown(ad, 0, 0)
                activity.runOnUiThread { onAdShow.invoke() }
            }

            override fun onFinished(ad: FeedAdHolder) {
                activity.runOnUiThread { onAdFinished.invoke() }
            }
        }
        var loadAd = adPool.findLast { it is FullScreenAdHolder }
        if(loadAd != null){
            AppLogger.log("CJAdSdk.AdLoad", "load ad success from adPool. ")
            loadAd = loadAd as FullScreenAdHolder
            onAdLoaded.invoke(loadAd)
            renderer.render(loadAd, adRenderCallback)
            adPool.remove(loadAd)
        }else{
            AppLogger.log("CJAdSdk.AdLoad", "start to load ad . ")
            lifecycleScope.launch {
                when (val result = loader.loadAd(activity)) {
                    is LoadResult.Success -> {
                        val cj = result.ad as FullScreenAdHolder
                        onAdLoaded.invoke(cj)
                        renderer.render(cj, adRenderCallback)
                    }
                    is LoadResult.Failure -> { onAdFinished.invoke() }
                }
            }
        }
    }

    /**
     * The early exits differ from the other start methods: without init the caller gets
     * onInvalid(0), while a VIP gets onReward straight away without any ad.
     */
    fun startRewardAd(
        activity: Activity,
        onAdShow: () -> Unit = {},
        onReward: () -> Unit = {},
        onInvalid: (code: Int) -> Unit = {}
    ) {
        if(!AdSdk.isSdkInit()){
            AppLogger.log("CJAdSdk.AdLoad", "Sdk is not init, just return. ")
            onInvalid.invoke(0)
            return
        }
        if(AdSdk.isVip()){
            AppLogger.log("CJAdSdk.AdLoad", "load reward ad , isVip true , skip load ad.}")
            onReward.invoke()
            return
        }
        if(!AdSdk.isNormalMode()) {
            AppLogger.log("CJAdSdk.AdLoad", "Ad will not load, isVip ${AdSdk.isVip()}, isBlack ${AdSdk.isBlack()}")
            // onAdShow is not passed on, so local reward ads never trigger it.
            startLocalRewardAd(activity, onReward, onInvalid)
            return
        }
        val loader = RewardAdLoader()
        val renderer: AdRenderer<RewardAd, RewardRenderCallback> = RewardVideoRenderer(activity)

        // onFinished is empty and onError only calls super, so the outcome reaches the caller
        // through onReward, onResult or a failed load.
        val adRenderCallback:RewardRenderCallback = object : RewardRenderCallback {
            override fun onError(code: Int, msg: String) {
                super.onError(code, msg)
            }
            override fun onShown(ad: FeedAdHolder, duration: Int, displayMillis: Int) {
                activity.runOnUiThread { onAdShow.invoke() }
            }

            override fun onFinished(ad: FeedAdHolder) {
            }

            override fun onReward() {
                activity.runOnUiThread { onReward.invoke() }
            }

            override fun onResult(code: Int) {
                // Same 200 rule as the local reward path, moved to the UI thread.
                activity.runOnUiThread { if (code == 200) { onReward.invoke() } else { onInvalid.invoke(code) } }
            }
        }
        // No onAdLoaded step here either; pooled reward ads go straight to render and are then
        // removed from the pool.
        var loadAd = adPool.findLast { it is RewardAd }
        if(loadAd != null){
            AppLogger.log("CJAdSdk.AdLoad", "load ad success from adPool. ")
            loadAd = loadAd as RewardAd
            renderer.render(loadAd, adRenderCallback)
            adPool.remove(loadAd)
        }else{
            AppLogger.log("CJAdSdk.AdLoad", "start to load ad . ")
            lifecycleScope.launch {
                when (val result = loader.loadAd(activity)) {
                    is LoadResult.Success -> {
                        val cj = result.ad as RewardAd
                        renderer.render(cj, adRenderCallback)
                    }
                    is LoadResult.Failure -> {
                        val code = result.code
                        // As in the local path, a failure code of 200 is still treated as a
                        // reward.
                        if (code == 200) { onReward.invoke() } else { onInvalid.invoke(code) }
                    }
                }
            }
        }
    }

    /**
     * fullWidth and adContainer go to the loader, and only the container goes to the renderer.
     */
    fun startSplashAd(
        activity: Activity,
        adContainer: ViewGroup,
        fullWidth: Boolean = true,
        onAdLoaded: (FeedAdHolder) -> Unit = {},
        onAdShow: () -> Unit = {},
        onAdFinished: () -> Unit = {}
    )  {
        if(!AdSdk.isSdkInit()){
            AppLogger.log("CJAdSdk.AdLoad", "Sdk is not init, just return. ")
            onAdFinished.invoke()
            return
        }

        if(AdSdk.isVip()){
            AppLogger.log("CJAdSdk.AdLoad", "load splash ad , isVip true , skip load ad.}")
            onAdFinished.invoke()
            return
        }

        if(!AdSdk.isNormalMode()) {
            AppLogger.log("CJAdSdk.AdLoad", "in black mode, start to load local SplashAd")
            startLocalSplashAd(activity, adContainer, onAdLoaded, onAdShow, onAdFinished)
            return
        }

        // Unlike the local splash path, the loader here also receives the container and the
        // fullWidth flag.
        val loader = SplashAdLoader(fullWidth, adContainer)
        val renderer: AdRenderer<SplashAd, RenderCallback> = OnlineSplashAdRenderer(adContainer)

        val adRenderCallback:RenderCallback = object :RenderCallback {
            override fun onError(code: Int, msg: String) {
                super.onError(code, msg)
                activity.runOnUiThread { onAdFinished.invoke() }
            }
            override fun onShown(ad: FeedAdHolder, duration: Int, displayMillis: Int) {
                // Unlike the interstitial callbacks, the renderer's real duration values are
                // passed to super.
                super.onShown(ad, duration, displayMillis)
                activity.runOnUiThread { onAdShow.invoke() }
            }
            override fun onFinished(ad: FeedAdHolder) {
                activity.runOnUiThread { onAdFinished.invoke() }
            }

        }
        // Newest pooled SplashAd first; otherwise a load whose failure calls onAdFinished from the
        // coroutine without runOnUiThread.
        var loadAd = adPool.findLast { it is SplashAd }
        if(loadAd != null){
            AppLogger.log("CJAdSdk.AdLoad", "load ad success from adPool. ")
            loadAd = loadAd as SplashAd
            onAdLoaded.invoke(loadAd)
            renderer.render(loadAd, adRenderCallback)
            adPool.remove(loadAd)
        }else{
            AppLogger.log("CJAdSdk.AdLoad", "start to load ad . ")
            lifecycleScope.launch {
                when (val result = loader.loadAd(activity)) {
                    is LoadResult.Success -> {
                        val cj = result.ad as SplashAd
                        onAdLoaded.invoke(cj)
                        renderer.render(cj, adRenderCallback)
                    }
                    is LoadResult.Failure -> { onAdFinished.invoke() }
                }
            }
        }
    }

    /**
     * runOnUiThread runs at once on the main thread and otherwise posts, so callers on any thread
     * can use this.
     */
    fun showToast(activity: Activity, msg: String) {
        activity.runOnUiThread { Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show() }
    }
}
