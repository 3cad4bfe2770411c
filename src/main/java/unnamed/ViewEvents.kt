package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Runs [onClick] each time the view is clicked. */
fun View.onEvent(onClick: () -> Unit) = setOnClickListener { onClick() }

/** Readies a list that sits inside a scrolling page: the page scrolls, the list shows all its rows. */
fun RecyclerView.prepareList() {
    // The enclosing page takes the scroll and fling instead of the list.
    isNestedScrollingEnabled = false
}
