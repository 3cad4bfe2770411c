package com.cssq.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.greenrobot.eventbus.EventBus
import unnamed.FeedAdHolder

/**
 * A fragment whose view is the binding of getLayoutId() and whose view model is an instance of
 * its first type argument. initVar, initView and initDataObserver run when the view is made;
 * lazyLoadData runs once, when the page first shows, and onVisible each time it shows. Its ad
 * calls go to the activity that hosts it.
 */
abstract class BaseLazyFragment<VM : BaseViewModel<*>, DB : ViewDataBinding> : Fragment() {
    private var binding: DB? = null
    private var viewModel: VM? = null
    /**
     * True once lazyLoadData has run for the current view. Reset in onDestroyView so a recreated
     * view loads again.
     */
    private var loaded = false

    protected val mDataBinding: DB
        @JvmName("mDataBinding") get() = binding!!

    protected val mViewModel: VM
        @JvmName("mViewModel") get() = viewModel!!

    fun getMDataBinding(): DB = mDataBinding

    abstract fun getLayoutId(): Int

    open fun initVar() {}

    abstract fun initView()

    open fun initDataObserver() {}

    open fun lazyLoadData() {}

    open fun onVisible() {}

    open fun regEvent(): Boolean = false

    fun fv(id: Int): View = mDataBinding.root.findViewById(id)

    /**
     * requireActivity throws when the fragment is detached. The cast throws ClassCastException if
     * the host activity does not implement AdBridgeInterface.
     */
    fun adStartFeed(adContainer: ViewGroup, onAdLoaded: (FeedAdHolder) -> Unit = {}, onAdFinished: () -> Unit = {}) {
        (requireActivity() as AdBridgeInterface).adStartFeed(adContainer, onAdLoaded, onAdFinished)
    }

    fun startRewardVideoAD(accurateAD: Boolean, onSuccess: () -> Unit = {}, onInvalid: (Int) -> Unit = {}) {
        (requireActivity() as AdBridgeInterface).startRewardVideoAD(accurateAD, onSuccess, onInvalid)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return mDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the fragment, not its view, so the same view model is returned when the view
        // is recreated.
        viewModel = ViewModelProvider(this)[viewModelClassOf<VM>(javaClass)]
        // EventBus throws on a second register of the same subscriber, hence the isRegistered
        // check.
        if (regEvent() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        initVar()
        initView()
        initDataObserver()
    }

    override fun onResume() {
        super.onResume()
        // Loads on the first onResume after the view is made, so a page created but never resumed
        // loads nothing.
        if (!loaded) {
            loaded = true
            lazyLoadData()
        }
        onVisible()
    }

    override fun onDestroyView() {
        // Unregisters before super, pairing with the registration in onViewCreated.
        if (regEvent()) EventBus.getDefault().unregister(this)
        loaded = false
        super.onDestroyView()
    }

    /** Loads a feed ad into this container; onAdError runs when none is shown. */
    fun ViewGroup.adStartFeed(onAdLoaded: () -> Unit, onAdError: () -> Unit) =
        adStartFeed(this, { onAdLoaded() }, onAdError)

    /**
     * The cast to T is unchecked; a wrong T fails where the result is used.
     */
    fun <T : View> findViewById(id: Int): T = mDataBinding.root.findViewById(id)
}
