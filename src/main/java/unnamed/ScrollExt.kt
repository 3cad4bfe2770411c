/*
 * Installs scroll listeners that report tracked views as they become visible, one at a time in
 * list order. Each scroll event tests only the first view still in the list with
 * getLocalVisibleRect. A visible view is taken off the list and handed to the callback 500 ms
 * later through the scrolling view's postDelayed. The NestedScrollView and RecyclerView variants
 * run the same steps.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

fun NestedScrollView.addScrollState(viewList: MutableList<View>, visible: (View) -> Unit) {
    setOnScrollChangeListener(View.OnScrollChangeListener { scrollView: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
        onNestedScrolled(
            this,
            viewList,
            visible,
            scrollView,
            scrollX,
            scrollY,
            oldScrollX,
            oldScrollY
        )
    })
}

fun RecyclerView.addScrollState(viewList: MutableList<View>, visible: (View) -> Unit) {
    setOnScrollChangeListener { scrollView: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
        onRecyclerScrolled(
            this,
            viewList,
            visible,
            scrollView,
            scrollX,
            scrollY,
            oldScrollX,
            oldScrollY
        )
    }
}

private fun onNestedScrolled(
    scrollView: NestedScrollView,
    viewList: MutableList<View>,
    visible: (View) -> Unit,
    view: View?,
    scrollX: Int,
    scrollY: Int,
    oldScrollX: Int,
    oldScrollY: Int
) {
    val rect = Rect()
    scrollView.getHitRect(rect)
    if (viewList.isNullOrEmpty()) {
        return
    }
    // Only the head is checked, so a later view that is already visible waits until every view
    // ahead of it has been seen.
    val view = viewList[0]
    val visibleR = view.getLocalVisibleRect(rect)
    if (visibleR) {
        // Removing the view before posting means the callback fires once per view, even if more
        // scroll events arrive during the delay.
        viewList.remove(view)
        scrollView.postDelayed(Runnable {
            visible(view)
        }, 500)
    }

}

private fun onRecyclerScrolled(
    recyclerView: RecyclerView,
    viewList: MutableList<View>,
    visible: (View) -> Unit,
    view: View?,
    scrollX: Int,
    scrollY: Int,
    oldScrollX: Int,
    oldScrollY: Int
) {
    val rect = Rect()
    recyclerView.getHitRect(rect)
    // With the list empty, the listener stays installed but returns at once on each scroll.
    if (viewList.isNullOrEmpty()) {
        return
    }
    val view = viewList[0]
    val visibleR = view.getLocalVisibleRect(rect)
    if (visibleR) {
        viewList.remove(view)
        recyclerView.postDelayed(Runnable {
            visible(view)
        }, 500)
    }

}

/**
 * Strings longer than maxLength become at most their first maxLength - 1 characters after
 * trimming plus "...", so "abcdefghijklmn" turns into "abcdefghijk...".
 */
fun String.ellipsize(maxLength: Int = 12) =
    if (length > maxLength) trim().take(maxLength - 1) + "..."
    else trim()
