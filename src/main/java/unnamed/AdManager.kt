package unnamed

import android.view.View

object AdManager {
    /** Takes a loaded ad view out of the container it sits in, so it can be added to another. */
    fun detachFromParent(view: View?) {
        view?.let { DisplayUtils.removeFromParent(it) }
    }

    // local
    /** LocalAdapter's name for detachFromParent. */
    fun removeFromParent(view: View?) = detachFromParent(view)
}
