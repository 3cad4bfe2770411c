/*
 * Hosts IndexFragment and waits for both its hot list and its chart list to fill. It switches the
 * chart with tvUpRank and waits for the first row to change, then taps the new first row and
 * expects j() of the S() value to equal that row's ringtone id.
 */
package com.obsadex.play.ui

import androidx.recyclerview.widget.RecyclerView
import com.obsadex.play.ApiServerRule
import com.obsadex.play.awaitCondition
import com.obsadex.play.ui.wyl.fg.IndexFragment
import com.whcy.musicfree.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import snow.player.lifecycle.PlayerViewModel
import unnamed.LocalMultiItem

/** The wyl product's home tab against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class WylTabsTest {
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun chartTabShowsItsRankAndATapPlaysIt() {
        val fragment = hostTab(IndexFragment.newInstance())
        val view = fragment.requireView()
        val chart = view.findViewById<RecyclerView>(R.id.rvChart)
        assertTrue(awaitCondition { view.findViewById<RecyclerView>(R.id.rvHot).adapter!!.itemCount > 0 && chart.adapter!!.itemCount > 0 })
        // The chart's first item before the switch is kept to detect the reload. The wait below
        // ends once the first item no longer equals it, or once the list is empty.
        val hotFirst = (chart.adapter as com.obsadex.play.ui.local.adapter.LocalAdapter).data[0]

        view.findViewById<android.view.View>(R.id.tvUpRank).performClick()
        assertTrue(awaitCondition { (chart.adapter as com.obsadex.play.ui.local.adapter.LocalAdapter).data.firstOrNull() != hotFirst })
        val upFirst: LocalMultiItem = (chart.adapter as com.obsadex.play.ui.local.adapter.LocalAdapter).data[0]
        chart.clickRow(0)
        val player = PlayerViewModel().apply { init(RuntimeEnvironment.getApplication()) }
        assertEquals(upFirst.ringtone!!.id, player.S().value!!.j())
    }
}
