package unnamed

import android.view.View

/** Shows or removes a view from the layout (gone takes its space away). */
object FrameVisibility {
    fun visible(view: View) = view.visible()
    fun gone(view: View) = view.gone()
    fun show(view: View) = view.visible()
    fun hide(view: View) = view.gone()

    // play
    fun invisible(view: View) = view.invisible()
}
