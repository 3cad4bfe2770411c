/*
 * Immutable value pairing a title with its rank change and a status, marked to survive code
 * shrinking.
 */
package com.obsadex.play.ui.search.viewmodel

import androidx.annotation.Keep

@Keep
data class DiscoveredBean(val title: String,val rankChange:Int,val status:String) {

}
