/*
 * An empty view model bound to ApiRepository, with no state or methods of its own.
 */
package com.obsadex.play.ui.splash

import com.obsadex.play.repository.ApiRepository
import com.cssq.base.base.BaseViewModel

class SplashViewModel : BaseViewModel<ApiRepository>() {


}
