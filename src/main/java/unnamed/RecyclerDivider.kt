package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.obsadex.play.extension.DefaultDecoration
import com.obsadex.play.extension.divider as extensionDivider

/** The same divider as com.obsadex.play.extension.divider, under the name the home screens import. */
fun RecyclerView.divider(block: DefaultDecoration.() -> Unit): DefaultDecoration = extensionDivider(block)
