/*
 * Configures a DefaultDecoration for the isVariantA two-column ringtone grid: setDivider(12, true)
 * and GRID orientation.
 */
package com.obsadex.play.ui.home

import com.obsadex.play.extension.DefaultDecoration
import unnamed.DecorationStyle

object GridDecorationInitializer : (DefaultDecoration) -> Unit {

    override fun invoke(divider: DefaultDecoration) {
        divider.run {
            setDivider(12, true)
            orientation = DecorationStyle.GRID
        }
    }
}
