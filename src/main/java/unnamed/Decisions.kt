package unnamed

object Decisions {
    /**
     * A unique marker object, so it cannot collide with null or any ordinary value.
     */
    @JvmField
    val NO_DECISION: Any = Symbol("NO_DECISION")
}
