package unnamed

/**
 * Reflective view of a function and its modifiers.
 */
public interface KFunctionInfo<out R> : CallableInfo<R>, FunctionDelegate<R> {
    /**
     * Arguments are passed positionally as an untyped vararg. The result is typed R.
     */
    override fun call(vararg args: Any?): R
    val isInline: Boolean
    val isExternal: Boolean
    val isOperator: Boolean
    val isInfix: Boolean

    override val isSuspend: Boolean
}
