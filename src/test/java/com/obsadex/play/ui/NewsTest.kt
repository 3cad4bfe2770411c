/*
 * Loads NewsFragment against the rule's server and waits until the news list holds five items and
 * the hot-news container two child views. It then clicks one entry of each and checks that the
 * WebViewActivity URL starts with the server's media/news/ path.
 */
package com.obsadex.play.ui

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obsadex.play.ApiServerRule
import com.obsadex.play.awaitCondition
import com.obsadex.play.ui.web.WebViewActivity
import com.whcy.musicfree.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The news tab against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class NewsTest {
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun newsAndHotNewsOpenTheirPages() {
        val fragment = hostTab(NewsFragment.newInstance())
        val news = fragment.requireView().findViewById<RecyclerView>(R.id.rvNews)
        val hot = fragment.requireView().findViewById<LinearLayout>(R.id.llNews)
        // The hot-news rows are plain child views of a LinearLayout, so childCount counts them;
        // there is no adapter.
        assertTrue(awaitCondition { news.adapter?.itemCount == 5 && hot.childCount == 2 })

        news.clickRow(0)
        val page = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertTrue(page.getStringExtra("url")!!.startsWith("${server.url}media/news/"))

        // tv_title4 inside the second child (index 1) is the view clicked. Its text must not be
        // empty, and the page it starts must use the same URL prefix as the list row.
        val eighth = hot.getChildAt(1).findViewById<TextView>(R.id.tv_title4)
        eighth.performClick()
        val hotPage = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertTrue(eighth.text.isNotEmpty())
        assertTrue(hotPage.getStringExtra("url")!!.startsWith("${server.url}media/news/"))
    }
}
