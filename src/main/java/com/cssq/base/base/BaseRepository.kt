package com.cssq.base.base

/**
 * The data source a BaseViewModel works through; a view model's type argument names its kind,
 * which is built with its no-argument constructor.
 */
open class BaseRepository
