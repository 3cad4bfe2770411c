/*
 * Adapts a plain (Any?) -> Unit function into a LiveData Observer whose identity is the wrapped
 * function.
 */
package com.obsadex.play.ui.play.activity

import androidx.lifecycle.Observer
import unnamed.FunctionDelegateProvider

/**
 * 包装函数 (Any?) -> Unit 为 Observer<Any?>。
 * equals/hashCode 基于 [functionDelegate]。
 */
internal class FunctionObserver(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionDelegateProvider {

    override val functionDelegate: Function<*>
        get() = function

    /**
     * Any Observer that also provides the same function delegate compares equal and shares a hash,
     * so a fresh wrapper around one function matches an earlier one.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionDelegateProvider &&
            this.functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
