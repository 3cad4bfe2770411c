package com.cssq.base.base

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * A lazy fragment of a screen that shows ads, which it asks its activity for. It is a coroutine
 * scope too: what it launches is cancelled when the fragment is destroyed.
 */
abstract class AdBaseLazyFragment<VM : BaseViewModel<*>, DB : ViewDataBinding> : BaseLazyFragment<VM, DB>(), CoroutineScope {
    /**
     * Uses the fragment's lifecycleScope, not the view's, so coroutines outlive a destroyed view
     * until the fragment itself is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = lifecycleScope.coroutineContext
}
