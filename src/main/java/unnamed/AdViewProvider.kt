/*
 * Describes an ad view source: a FrameLayout container plus create, show, load and destroy steps.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.FrameLayout

interface AdViewProvider {

    val container: FrameLayout

    fun createAdView(context: Context): View

    fun show()

    fun load()

    fun destroy()

}
