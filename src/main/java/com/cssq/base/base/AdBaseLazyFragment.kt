package com.cssq.base.base

import androidx.databinding.ViewDataBinding

/** A lazy fragment of a screen that shows ads, which it asks its activity for. */
abstract class AdBaseLazyFragment<VM : BaseViewModel<*>, DB : ViewDataBinding> : BaseLazyFragment<VM, DB>()
