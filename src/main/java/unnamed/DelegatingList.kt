package unnamed

import java.util.AbstractList

/**
 * Abstract mutable list on top of [AbstractList]; subclasses supply [size] and [removeAt].
 */
internal abstract class DelegatingList<E> protected constructor() : AbstractList<E>(), MutableList<E> {
    abstract override val size: Int

    /**
     * java.util.AbstractList.remove(int) throws UnsupportedOperationException, so subclasses must
     * implement removal.
     */
    abstract override fun removeAt(index: Int): E
}
