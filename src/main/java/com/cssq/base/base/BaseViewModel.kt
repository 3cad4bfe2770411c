package com.cssq.base.base

import androidx.lifecycle.ViewModel
import java.lang.reflect.ParameterizedType

/**
 * A view model whose repository is an instance of its type argument.
 */
open class BaseViewModel<R : BaseRepository> : ViewModel() {
    @Suppress("UNCHECKED_CAST")
    val repository: R by lazy {
        val argument = (javaClass.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.get(0)
        ((argument as? Class<*>) ?: BaseRepository::class.java).getDeclaredConstructor().newInstance() as R
    }
}
