package unnamed

import android.view.View

object AdManager {
    /** Takes a loaded ad view out of the container it sits in, so it can be added to another. */
    fun detachFromParent(view: View?) {
        // A null view is ignored.
        view?.let { DisplayUtils.removeFromParent(it) }
    }

    /** LocalAdapter's name for detachFromParent. */
    fun removeFromParent(view: View?) = detachFromParent(view)

    /** Takes a cached feed-ad view out of its old row, so the row being bound can take it. */
    fun bindAdView(adView: View?) = detachFromParent(adView)
}
