package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.cssq.base.base.AdBaseActivity
import com.cssq.base.util.LoadingUtils
import com.cssq.base.util.MMKVUtil
import java.net.HttpURLConnection

/**
 * Runs a screen's start chain once the screen first shows: the agreement while it has not been
 * agreed to ("has_show_agreement"), then the member-benefit offer while the benefit has not been
 * received ("is_receive_member_benefit"), then onChainFinished. Claiming the benefit (agree) and
 * supporting the app (support) each play a reward video through the screen's ad flow: a reward
 * answers HTTP 200 and ends the chain, an invalid play answers its code and leaves the offer open.
 */
object AutoBinder {
    private const val KEY_AGREED = "has_show_agreement"
    private const val KEY_BENEFIT = "is_receive_member_benefit"

    fun bind(activity: AdBaseActivity<*, *>, callbacks: ActivityCallbacks) {
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // Only the first resume starts the chain; removing the observer keeps later
                // resumes, such as returning from another screen, from starting it again.
                if (event != Lifecycle.Event.ON_RESUME) return
                activity.lifecycle.removeObserver(this)
                Chain(activity, callbacks).start()
            }
        })
    }

    private class Chain(
        private val activity: AdBaseActivity<*, *>,
        private val callbacks: ActivityCallbacks
    ) : AgreementChain, PermissionChain {
        /**
         * Limits onChainFinished to one call, since a reward and a later denial could each reach
         * finish.
         */
        private var finished = false

        fun start() {
            // MMKV may hold no value; anything but true counts as not yet agreed.
            if (MMKVUtil.get(KEY_AGREED, false) == true) offerBenefits() else callbacks.showAgreement(this, true)
        }

        /**
         * The agreement step calls this once agreed: the screen's action runs first, then the
         * benefit step.
         */
        override fun proceed(action: () -> Unit) {
            action()
            offerBenefits()
        }

        private fun offerBenefits() {
            if (MMKVUtil.get(KEY_BENEFIT, false) == true) finish() else callbacks.showMemberBenefits(this)
        }

        override fun agree(callback: (Int) -> Unit, showLoading: Boolean) = playReward(callback, showLoading)

        override fun support(callback: (Int) -> Unit, showLoading: Boolean) = playReward(callback, showLoading)

        override fun onDenied() = finish()

        private fun playReward(callback: (Int) -> Unit, showLoading: Boolean) {
            // The dialog is closed on both outcomes below, even when showLoading was false and
            // none was opened.
            if (showLoading) LoadingUtils.showLoadingDialog(activity, "加载中...")
            activity.startRewardVideoAD(false, onSuccess = {
                LoadingUtils.closeDialog()
                callback(HttpURLConnection.HTTP_OK)
                finish()
            }, onInvalid = { code ->
                LoadingUtils.closeDialog()
                callback(code)
            })
        }

        private fun finish() {
            if (finished) return
            finished = true
            callbacks.onChainFinished()
        }
    }
}
