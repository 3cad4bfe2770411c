// Stand-ins for the maker's "extra info" block, com.hncj.android.extrainfo: a layout and the three
// loaders the screens call. The block's content comes from the maker's server, which does not answer
// here, so each loader hides the layout and never calls onClick.
package com.hncj.android.extrainfo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import kotlinx.coroutines.CoroutineScope

class ExtraInfoLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

/** One entry of the block; a tap hands it to the caller, which opens link when set. */
class ExtraInfo(val link: String?)

class ExtraInfoHelper(private val layout: ExtraInfoLayout) {
    @Suppress("UNUSED_PARAMETER")
    fun load(scope: CoroutineScope, appId: String, channel: String, onClick: (ExtraInfo) -> Unit) {
        layout.visibility = View.GONE
    }
}

class ExtraInfoLoader(private val layout: ExtraInfoLayout) {
    @Suppress("UNUSED_PARAMETER")
    fun load(scope: CoroutineScope, appId: String, appKey: String, onClick: (ExtraInfo) -> Unit) {
        layout.visibility = View.GONE
    }
}

class ExtraInfoBinder(private val layout: ExtraInfoLayout) {
    @Suppress("UNUSED_PARAMETER")
    fun bind(scope: CoroutineScope, url: String, backupUrl: String, onClick: (ExtraInfo) -> Unit) {
        layout.visibility = View.GONE
    }
}
