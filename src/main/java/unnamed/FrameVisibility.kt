package unnamed

import android.view.View
import android.view.ViewGroup

/** Shows or removes a view from the layout (gone takes its space away). */
object FrameVisibility {
    fun visible(view: View) = view.visible()
    fun gone(view: View) = view.gone()
    fun show(view: View) = view.visible()
    fun hide(view: View) = view.gone()

    fun invisible(view: View) = view.invisible()

    /**
     * One layout holds the controls of every variant: hides those of [views] that the variant's own
     * branch left without a click, with a parent that is then left showing nothing. True when none
     * of [views] shows, so that a heading over them can go too.
     */
    fun hideUnjoined(vararg views: View): Boolean {
        // Only views without a click are hidden; a view its branch wired stays as it is.
        views.filterNot { it.hasOnClickListeners() }.forEach { view ->
            hide(view)
            val parent = view.parent as? ViewGroup ?: return@forEach
            // Only VISIBLE children keep the parent, so INVISIBLE siblings still let it hide;
            // nothing further up is hidden.
            if ((0 until parent.childCount).none { parent.getChildAt(it).visibility == View.VISIBLE }) hide(parent)
        }
        // Also true when no views are passed.
        return views.none { it.visibility == View.VISIBLE }
    }
}
