package unnamed

import android.app.Activity
import com.cssq.base.util.ToastUtil
import crbt.RingbackToneService

/** Sets a song as the ringback tone through the operator's service and shows its answer. */
object CrbtHelper {
    fun setCrbt(activity: Activity, musicId: String) {
        // The answer can arrive after the screen closes, so the toast is skipped then; a failure
        // shows the service's message.
        RingbackToneService.order(activity, musicId) { ok, message ->
            if (!activity.isFinishing) ToastUtil.showShort(if (ok) "彩铃设置成功" else message)
        }
    }
}
