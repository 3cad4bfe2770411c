/*
 * Holds no state of its own and serves as PlaylistsFragment's BaseViewModel type argument.
 */
package com.obsadex.play.ui.playlists.viewmodel

import com.obsadex.play.repository.ApiRepository
import com.cssq.base.base.BaseViewModel

class PlaylistsFragmentViewModel: BaseViewModel<ApiRepository>() {
}
