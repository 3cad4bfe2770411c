/*
 * Base for per-type item binders: a subclass builds its view holder in onCreateViewHolder and
 * binds data in convert. It may also override the click, long-click and view-lifecycle hooks,
 * which by default do nothing or return false. Ids of child views that take clicks or long clicks
 * are kept in two lists that are only allocated when first read. The context is held in a nullable
 * field filled by setContext.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseItemBinder<T, VH : BaseViewHolder> {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so these lists must only be touched from one
     * thread.
     */
    private val childClickIdsLazy = lazy(LazyThreadSafetyMode.NONE) { ArrayList<Int>() }

    private val childLongClickIdsLazy = lazy(LazyThreadSafetyMode.NONE) { ArrayList<Int>() }

    val childClickIds: ArrayList<Int>
        get() = childClickIdsLazy.value

    val childLongClickIds: ArrayList<Int>
        get() = childLongClickIdsLazy.value

    private var _context: Context? = null

    /**
     * Reading this before setContext has stored a non-null value throws IllegalStateException
     * through error.
     */
    val context: Context
        get() = _context
            ?: error(
                "This $this has not been attached to BaseBinderAdapter yet.\n" +
                        "                    You should not call the method before onCreateViewHolder()."
            )

    abstract fun convert(holder: VH, data: T)

    open fun convertPayloads(
        holder: VH,
        data: T,
        payloads: List<Any>
    ) {
    }

    open fun onItemClick(holder: VH, view: View, data: T, position: Int) {}

    /**
     * The default false means the long click is reported as not handled.
     */
    open fun onItemLongClick(
        holder: VH,
        view: View,
        data: T,
        position: Int
    ): Boolean = false

    open fun onItemChildClick(
        holder: VH,
        view: View,
        data: T,
        position: Int
    ) {
    }

    open fun onItemChildLongClick(
        holder: VH,
        view: View,
        data: T,
        position: Int
    ): Boolean = false

    open fun onViewAttachedToWindow(holder: VH) {
    }

    open fun onViewDetachedFromWindow(holder: VH) {
    }

    open fun onFailedToRecycleView(holder: VH): Boolean = false

    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

    /**
     * Passing null clears the stored value, so context throws again until a new one is set.
     */
    fun setContext(context: Context?) {
        _context = context
    }
}
