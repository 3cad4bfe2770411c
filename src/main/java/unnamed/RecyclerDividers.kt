package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.obsadex.play.extension.DefaultDecoration

/** The list divider ([divider]) called through an object. */
object RecyclerDividers {
    /**
     * Delegates to the RecyclerView.divider extension and returns its DefaultDecoration.
     */
    fun divider(recyclerView: RecyclerView, block: DefaultDecoration.() -> Unit) = recyclerView.divider(block)
}
