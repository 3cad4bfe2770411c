/*
 * Sets up the decoration for the isVariantA rank list with setDivider(16, true), leaving the
 * orientation unchanged.
 */
package com.obsadex.play.ui.home

import com.obsadex.play.extension.DefaultDecoration

object RankDividerInitializer : (DefaultDecoration) -> Unit {

    override fun invoke(divider: DefaultDecoration) {
        divider.setDivider(16, true)
    }
}
