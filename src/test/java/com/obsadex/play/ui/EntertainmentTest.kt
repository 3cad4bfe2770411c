/*
 * Opens the instrument dialog from the toolErhu view of EntertainmentFragment, then gathers the
 * text of every TextView in the dialog's view tree and looks for the instrument's name and its
 * description string.
 */
package com.obsadex.play.ui

import android.os.Looper
import android.widget.TextView
import com.obsadex.play.ui.dialog.InstrumentDescDialog
import com.obsadex.play.ui.tool.EntertainmentFragment
import com.whcy.musicfree.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The instruments tab: a tap on one opens its introduction. */
@RunWith(RobolectricTestRunner::class)
class EntertainmentTest {
    @Test
    fun anInstrumentOpensItsIntroduction() {
        val fragment = hostTab(EntertainmentFragment.newInstance())
        fragment.requireView().findViewById<android.view.View>(R.id.toolErhu).performClick()
        // Idling the main looper runs work that is still posted, such as a pending fragment
        // transaction, before the dialog is looked up under the tag instrument.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragment.childFragmentManager.findFragmentByTag("instrument") as InstrumentDescDialog
        val texts = mutableListOf<String>()
        // Depth-first walk: it keeps the text of each TextView and descends into every child of
        // each ViewGroup, so nested labels are counted too.
        fun collect(v: android.view.View) {
            if (v is TextView) texts += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(dialog.requireView())
        assertEquals(true, texts.contains("二胡"))
        assertEquals(true, texts.contains(fragment.getString(R.string.instrument_erhu)))
    }
}
