package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Binds one item type. context is lateinit, so reading it before it is assigned throws.
 */
abstract class ItemBinder<T> {

    lateinit var context: Context

    /**
     * The lists are created unsynchronized on first access, so they must only be touched from one
     * thread.
     */
    private val childClickViewIdsStore by lazy(LazyThreadSafetyMode.NONE) {
        ArrayList<Int>()
    }

    private val longClickViewIdsStore by lazy(LazyThreadSafetyMode.NONE) {
        ArrayList<Int>()
    }

    /**
     * Callers get the live list, so adding ids here changes which child views the binder
     * registers.
     */
    val childClickViewIds: ArrayList<Int>
        get() = childClickViewIdsStore

    val longClickViewIds: ArrayList<Int>
        get() = longClickViewIdsStore

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun convert(holder: BaseViewHolder, t: T)

    open fun convertPayloads(holder: BaseViewHolder, t: T, payloads: List<Any>) {
    }

    open fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(parent.inflate(getLayoutId()))
    }

    open fun onViewRecycled(holder: BaseViewHolder, position: Int) {
    }

    open fun onViewAttachedToWindow(holder: BaseViewHolder) {
    }

    open fun onViewDetachedFromWindow(holder: BaseViewHolder) {
    }

    open fun onItemClick(holder: BaseViewHolder, view: View, data: T, position: Int) {
    }

    /**
     * Returning false leaves the long click unconsumed.
     */
    open fun onItemLongClick(holder: BaseViewHolder, view: View, data: T, position: Int): Boolean {
        return false
    }

    open fun onItemChildClick(holder: BaseViewHolder, view: View, data: T, position: Int) {
    }

    open fun onItemChildLongClick(holder: BaseViewHolder, view: View, data: T, position: Int): Boolean {
        return false
    }
}
