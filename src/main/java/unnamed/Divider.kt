package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.obsadex.play.extension.DefaultDecoration

/** Adds a DefaultDecoration to this list, set up by [block]. */
fun RecyclerView.divider(block: DefaultDecoration.() -> Unit): RecyclerView {
    addItemDecoration(DefaultDecoration(context).apply(block))
    return this
}
