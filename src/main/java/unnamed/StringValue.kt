package unnamed

data class StringValue(override val value: String) : ValueHolder {
    /**
     * Prints the raw value instead of the data class form.
     */
    override fun toString(): String = value
}
