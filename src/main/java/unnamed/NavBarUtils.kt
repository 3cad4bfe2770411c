package unnamed

import android.content.Context

/** The system navigation bar's height in px; 0 when there is no context or the system declares none. */
object NavBarUtils {
    fun getNavBarHeight(context: Context?): Int {
        val resources = context?.resources ?: return 0
        // Looked up by name among the platform's resources; an id of 0 means none is declared.
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
