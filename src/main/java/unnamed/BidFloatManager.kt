/*
 * Shows a label with the business id near the top-end corner of each activity's content frame,
 * using the activity lifecycle callbacks. On every resume it tries to show the label with the
 * cached id. If the id is empty when an activity is created, it collects the id flow in a
 * coroutine for that activity and tries again on each emitted value. That collection is cancelled
 * when the activity is destroyed.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.hncj.android.ad.core.AdCore
import com.hncj.android.ad.core.R
import com.hncj.android.ad.repository.localcache.AdConfigCache
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 处理浮窗。
 */
class BidFloatManager : Application.ActivityLifecycleCallbacks {
    companion object {
        fun showFloatView(activity: Activity, businessId: String, force: Boolean = false) {
            // An empty id never adds a label, whether it comes from the cache or from the flow.
            if (businessId.isEmpty()) {
                return
            }
            val layout = activity.window.decorView.findViewById<FrameLayout>(android.R.id.content)
            val floatViewId = R.id.k
            // Any view in the content frame with this id counts as a label already shown, so
            // repeated resumes add no second label unless force is true.
            var oldFloatView = layout.findViewById<View>(floatViewId)
            if (oldFloatView == null || force) {
                val view = LayoutInflater.from(activity).inflate(R.layout.g, null)

                val textView = view.findViewById<TextView>(R.id.k)

                textView.text = businessId

                val lp =FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                lp.gravity = Gravity.END


                val statusBarHeight = DisplayUtils.statusBarHeight(activity)
                // A status bar height of zero or less falls back to a 30 dp top margin.
                val top = if (statusBarHeight > 0) statusBarHeight else DisplayUtils.dp(30)
                val end = DisplayUtils.dp(10)

                lp.setMargins(lp.leftMargin, top, end, lp.bottomMargin)


                layout.addView(view,lp)
            }
        }

        fun removeFloatView(activity: Activity) {
            val layout = activity.window.decorView.findViewById<FrameLayout>(android.R.id.content)
            val floatViewId = R.id.k
            val oldFloatView = layout.findViewById<TextView>(floatViewId) ?: return
            layout.removeView(oldFloatView)
        }
    }

    /** Each activity created while the id was empty has its own collector, cancelled at its destroy. */
    private val businessIdJobs = HashMap<Activity, Job>()


    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        val businessId = AdConfigCache.getBusinessId()
        if (businessId.isEmpty()) {
            AppLogger.log("CJAdSdk", "businessId is empty , start to observe flow.")
            // The job is keyed by the activity instance, so onActivityDestroyed can find and
            // cancel it.
            businessIdJobs[activity] = AdCore.scope().launch {
                AdConfigCache.businessIdFlow.collect {
                    // Every emission calls showFloatView, which skips empty ids and adds nothing
                    // while a label is already there.
                    showFloatView(activity, it)
                }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        // Covers activities created when the cached id was already non-empty, which get no
        // collector.
        showFloatView(activity, AdConfigCache.getBusinessId())
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // A job is only set when the id was empty at this activity's creation.
        businessIdJobs.remove(activity)?.let {
            AppLogger.log("CJAdSdk", "cancel businessId collect.")
            it.cancel()
        }
    }
}
