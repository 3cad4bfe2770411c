/*
 * Contract for a feed ad: its placement id, its view and its teardown.
 */
package unnamed

import android.view.View

interface FeedAdHolder {
    fun getPlacementId(): String
    fun destroy()
    fun getAdView(): View?
}
