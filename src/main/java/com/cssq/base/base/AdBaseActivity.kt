package com.cssq.base.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.cssq.base.util.ToastUtil
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import unnamed.FeedAdHolder
import unnamed.InsertAdLauncher

/**
 * An activity whose content is the binding of getLayoutId() and whose view model is an instance
 * of its first type argument. onCreate runs initVar, initView, initDataObserver and loadData in
 * that order; regEvent() true registers it with EventBus while it lives. Its ad calls go through
 * the app's ad flow (InsertAdLauncher).
 */
abstract class AdBaseActivity<VM : BaseViewModel<*>, DB : ViewDataBinding> : AppCompatActivity(), AdBridgeInterface {
    private var binding: DB? = null
    private var viewModel: VM? = null

    protected val mDataBinding: DB
        /**
         * Set in onCreate before any subclass hook runs; reading it earlier throws.
         */
        @JvmName("mDataBinding") get() = binding!!

    protected val mViewModel: VM
        @JvmName("mViewModel") get() = viewModel!!

    fun getMDataBinding(): DB = mDataBinding

    abstract fun getLayoutId(): Int

    open fun initVar() {}

    abstract fun initView()

    open fun initDataObserver() {}

    open fun loadData() {}

    open fun regEvent(): Boolean = false

    /** The view that stands in the status bar's place, or null to leave the bar as it is. */
    open fun statusBarView(): View? = null

    /** True to show an interstitial when the screen opens. */
    open fun enterLoadInterstitialAd(): Boolean = false

    /** Runs when the app comes back from the background onto this screen. */
    open fun fromBack() {}

    override fun adStartFeed(adContainer: ViewGroup, onAdLoaded: (FeedAdHolder) -> Unit, onAdFinished: () -> Unit) {
        // Passes the no-op defaults from AdBridgeInterface when a caller leaves the callbacks out.
        InsertAdLauncher.startFeedAd(this, adContainer, onAdLoaded, onAdFinished = onAdFinished)
    }

    override fun adStartInterstitial(onAdFinished: () -> Unit) {
        InsertAdLauncher.startInterstitialAd(this, onAdFinished = onAdFinished)
    }

    override fun startRewardVideoAD(accurateAD: Boolean, onSuccess: () -> Unit, onInvalid: (Int) -> Unit) {
        // accurateAD is not passed on; every reward call takes the same path.
        InsertAdLauncher.startRewardAd(this, onReward = onSuccess, onInvalid = onInvalid)
    }

    fun requireActivity(): AppCompatActivity = this

    fun requireContext(): Context = this

    fun fv(id: Int) = findViewById<View>(id)

    fun showToast(msg: String) {
        ToastUtil.showShort(msg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, getLayoutId(), null, false)
        setContentView(mDataBinding.root)
        // Reads VM from the concrete class's direct superclass, so each concrete screen must name
        // its view model class in its own extends clause.
        viewModel = ViewModelProvider(this)[viewModelClassOf<VM>(javaClass)]
        // Only a screen that returns a status-bar view gets ImmersionBar, with dark status-bar
        // text.
        statusBarView()?.let { ImmersionBar.with(this).statusBarView(it).statusBarDarkFont(true).init() }
        if (regEvent()) EventBus.getDefault().register(this)
        initVar()
        initView()
        initDataObserver()
        loadData()
        // Comes after loadData, so the screen's content is already in place. The interstitial's
        // finish callback is a no-op.
        if (enterLoadInterstitialAd()) adStartInterstitial()
    }

    override fun onStart() {
        super.onStart()
        // The count is shared by every screen. Opening A then B starts B (count 2) before A stops
        // (count 1), so fromBack runs only when a screen starts after the count went to 0 through
        // a real stop.
        if (startedCount++ == 0 && inBackground) {
            inBackground = false
            fromBack()
        }
    }

    override fun onStop() {
        super.onStop()
        // A stop caused by a configuration change, such as rotation, does not count as going to
        // the background.
        if (--startedCount == 0) inBackground = !isChangingConfigurations
    }

    override fun onDestroy() {
        // Unregisters before super, the reverse of the order used in onCreate.
        if (regEvent()) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private companion object {
        /** Screens of this app between onStart and onStop; 0 means the app is in the background. */
        var startedCount = 0
        /**
         * Set by the last real stop and cleared by the next first start, so fromBack runs once for
         * each return.
         */
        var inBackground = false
    }
}
