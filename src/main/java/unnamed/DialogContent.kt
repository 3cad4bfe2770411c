package unnamed

import android.view.LayoutInflater
import android.view.View

/**
 * The body of a dialog: [createView] builds it, then [onViewCreated] fills it.
 */
interface DialogContent {
    /**
     * Only builds the view; listeners and data belong in onViewCreated.
     */
    fun createView(layoutInflater: LayoutInflater): View

    fun onViewCreated(view: View)
}
