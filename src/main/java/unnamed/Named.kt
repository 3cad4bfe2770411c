package unnamed

public interface Named<T> : TypeDescriptor, ElementDescriptor {
    public val name: String
    public val key: String

    /**
     * The parameter is nullable, so implementations decide how null is treated.
     */
    public fun accepts(value: Any?): Boolean
}
