package unnamed

/**
 * The code is fixed at construction and reset() never changes it.
 */
class FixedCodeHolder(override val code: Int) : CodeHolder {
    override fun reset() {
    }
}
