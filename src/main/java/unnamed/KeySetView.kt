package unnamed

/**
 * A view over the keys of backing. Adding throws because a key needs a value, while removals and
 * clear write through.
 */
class KeySetView<E>(
    private val backing: zt0<E, *>
) : z0<E>(), MutableSet<E> {
    override fun add(element: E): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<E>): Boolean =
        throw UnsupportedOperationException()

    override val size: Int
        get() = backing.size

    override fun clear() = backing.clear()

    override fun contains(element: E): Boolean = backing.containsKey(element)

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<E> = backing.D()

    /**
     * Reports removal when L returns a non-negative result.
     */
    override fun remove(element: E): Boolean = backing.L(element) >= 0

    /**
     * Calls backing.l() before delegating to the superclass bulk removal.
     */
    override fun removeAll(elements: Collection<E>): Boolean {
        backing.l()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.l()
        return super.retainAll(elements)
    }
}
