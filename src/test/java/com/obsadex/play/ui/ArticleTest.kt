/*
 * Checks the article flow. A click on ivSongsHeard in ArticleFragment must record a start of
 * StubActivity. That intent then builds the activity: tvContent must equal the article_songs_heard
 * string, tvTitle must equal the literal title, and a click on ivBack must leave the activity
 * finishing.
 */
package com.obsadex.play.ui

import android.widget.TextView
import com.obsadex.play.awaitCondition
import com.obsadex.play.ui.article.ArticleFragment
import com.whcy.musicfree.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The 科普 tab: an article opens in StubActivity, shows its text, and back closes it. */
@RunWith(RobolectricTestRunner::class)
class ArticleTest {
    @Test
    fun anArticleOpensShowsItsTextAndGoesBack() {
        val tab = hostTab(ArticleFragment())
        tab.requireView().findViewById<android.view.View>(R.id.ivSongsHeard).performClick()
        val opened = shadowOf(tab.requireActivity()).nextStartedActivity
        assertEquals(StubActivity::class.java.name, opened.component!!.className)

        // Robolectric only records started activities and does not launch them, so the recorded
        // intent is replayed by hand to build the next screen.
        val stub = Robolectric.buildActivity(StubActivity::class.java, opened).setup().get()
        val content = stub.findViewById<TextView>(R.id.tvContent)
        assertEquals(stub.getString(R.string.article_songs_heard), content.text.toString())
        assertEquals("这些歌曲你听过吗？", stub.findViewById<TextView>(R.id.tvTitle).text.toString())

        stub.findViewById<android.view.View>(R.id.ivBack).performClick()
        assertTrue(awaitCondition { stub.isFinishing })
    }
}
