package com.cssq.base.base

import androidx.lifecycle.ViewModel
import java.lang.reflect.ParameterizedType

/**
 * A view model whose repository is an instance of its type argument.
 */
open class BaseViewModel<R : BaseRepository> : ViewModel() {
    @Suppress("UNCHECKED_CAST")
    val repository: R by lazy {
        // Built on first access. The argument comes from the view model's direct superclass; when
        // it is not a plain class, BaseRepository is built. Either class needs a no-argument
        // constructor.
        val argument = (javaClass.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.get(0)
        ((argument as? Class<*>) ?: BaseRepository::class.java).getDeclaredConstructor().newInstance() as R
    }
}

/** The view model class that a screen names as its first type argument (BaseViewModel for `*`). */
@Suppress("UNCHECKED_CAST")
internal fun <VM : BaseViewModel<*>> viewModelClassOf(screen: Class<*>): Class<VM> {
    val argument = (screen.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.get(0)
    // For a parameterized argument such as Foo<Bar>, its raw class Foo is used; anything else that
    // is not a class falls back to BaseViewModel.
    return ((argument as? ParameterizedType)?.rawType ?: argument) as? Class<VM> ?: BaseViewModel::class.java as Class<VM>
}
