package unnamed

import java.util.Collections

internal fun <E> build(builder: Set<E>): Set<E> {
    // Accepts only sets made by createBuilder; any other Set throws ClassCastException.
    val setBuilder = builder as BuildingSet<E>
    return setBuilder.build()
}

internal fun <E> createBuilder(size: Int): Set<E> = BuildingSet<E>(size)

internal fun <T> singletonSet(element: T): Set<T> = Collections.singleton(element)
