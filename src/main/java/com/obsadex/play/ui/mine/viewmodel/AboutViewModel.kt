/*
 * Declares a view model over ApiRepository that adds no members.
 */
package com.obsadex.play.ui.mine.viewmodel

import com.obsadex.play.repository.ApiRepository
import com.cssq.base.base.BaseViewModel

class AboutViewModel : BaseViewModel<ApiRepository>()
