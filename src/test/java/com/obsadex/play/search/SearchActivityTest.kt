/*
 * Drives SearchActivity and MySearchActivity under Robolectric. Keywords go in through the search
 * box, and matches from the local API server land in SearchResultFragment's adapter. Load-more
 * pages on, and tapping a row starts PlayMusicActivity. History words kept in the database are
 * shown, searched again, deleted one at a time or cleared. The helpers read the adapter and the
 * history chips straight from the view tree. awaitOnClock polls because results arrive after
 * network work and looper time. The last test searches stored favourites instead of the server.
 */
package com.obsadex.play.search

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.widget.EditText
import com.obsadex.play.ApiServerRule
import com.obsadex.play.awaitOnClock
import com.obsadex.play.ui.play.adapter.MyCollectionSearchAdapter
import com.obsadex.play.ui.search.MySearchActivity
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.robolectric.RuntimeEnvironment
import snow.player.audio.MusicItem
import snow.player.lifecycle.PlayerViewModel
import unnamed.MusicCollectionRepository
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.obsadex.play.db.daobase.AppDatabase
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.obsadex.play.ui.play.activity.PlayMusicActivity
import com.obsadex.play.ui.search.SearchActivity
import com.obsadex.play.ui.search.adapter.SearchResultAdapter
import com.obsadex.play.ui.search.fragment.SearchResultFragment
import com.obsadex.play.ui.search.viewmodel.SearchResultViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.whcy.musicfree.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The search screen against the API server stand-in: results, paging, playing, the history. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    @get:Rule
    val server = ApiServerRule()

    private fun SearchActivity.search(keyword: String) {
        // Sets the keyword and taps search, then runs the main looper 100 ms ahead so the posted
        // work gets going.
        findViewById<TextView>(R.id.et_search).text = keyword
        findViewById<View>(R.id.tv_search).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /**
     * Null while the container holds no SearchResultFragment or its list has no
     * SearchResultAdapter; that is how the empty-keyword test sees that no results were shown.
     */
    private fun SearchActivity.results(): SearchResultAdapter? =
        (supportFragmentManager.findFragmentById(R.id.fl_container) as? SearchResultFragment)
            ?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter as? SearchResultAdapter

    private fun SearchActivity.historyWords(): List<String> {
        // With no flexbox in the layout, no history is shown, which reads as an empty list.
        val flexbox = findViewById<FlexboxLayout>(R.id.flexbox) ?: return emptyList()
        return (0 until flexbox.childCount).map { flexbox.getChildAt(it).findViewById<TextView>(R.id.tv_history).text.toString() }
    }

    /**
     * Reads the history table directly, so checks see what is stored rather than what is on
     * screen.
     */
    private fun storedHistory() = AppDatabase.getInstance().searchHistoryDao().queryAll().map { it.name }

    @Test
    fun keywordSearchShowsTheServersMatchesPagesOnAndPlaysATappedSong() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        activity.search("的")
        // The catalog holds 11 songs whose title or singer has 的: all of them on page 1.
        assertTrue(awaitOnClock(50) { activity.results()?.data?.size == 11 })
        val songs: List<RingtoneBean> = activity.results()!!.data
        // Each match has 的 in its title or its singer.
        assertTrue(songs.all { it.musicName.contains("的") || it.singer.contains("的") })
        // autoLoadMore asks for page 2.
        activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh).autoLoadMore()
        // Page 2 is past the matches: the list keeps its 11 rows and nothing repeats.
        val viewModel = ViewModelProvider(activity.supportFragmentManager.findFragmentById(R.id.fl_container)!!)[SearchResultViewModel::class.java]
        // A non-null value shows that the page 2 request has finished, and the next line checks
        // that it is empty.
        assertTrue(awaitOnClock(50) { viewModel.getMoreResults().value != null })
        assertEquals(emptyList<RingtoneBean>(), viewModel.getMoreResults().value)
        // The ids are unchanged and in the same order, so nothing was appended or repeated.
        assertEquals(songs.map { it.id }, activity.results()!!.data.map { it.id })

        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Taps row 2. The started intent carries that song's id as ID, and the keyword is now
        // stored in the history.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayMusicActivity::class.java.name, started.component!!.className)
        assertEquals(songs[2].id, started.getStringExtra("ID"))
        assertEquals(listOf("的"), storedHistory())
    }

    @Test
    fun loadMoreAppendsTheNextPageOfMatches() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        activity.search("月")
        // 21 catalog songs have 月 in title or singer: 20 on page 1, the last one on page 2.
        assertTrue(awaitOnClock(50) { activity.results()?.data?.size == 20 })
        val firstPage = activity.results()!!.data.map { it.id }
        activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh).autoLoadMore()
        assertTrue(awaitOnClock(50) { activity.results()?.data?.size == 21 })
        val songs = activity.results()!!.data
        // The first page keeps its order, and the one new song is appended, giving 21 distinct
        // ids.
        assertEquals(firstPage, songs.take(20).map { it.id })
        assertEquals(21, songs.map { it.id }.distinct().size)
        assertTrue(songs.all { it.musicName.contains("月") || it.singer.contains("月") })
    }

    @Test
    fun emptyKeywordIsRefused() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        // An empty keyword opens no result fragment and stores nothing.
        activity.search("")
        assertNull(activity.results())
        assertEquals(emptyList<String>(), storedHistory())
    }

    @Test
    fun historyKeepsSearchesAndDeleteOneAndClearAllWork() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        activity.search("夏")
        assertTrue(awaitOnClock(50) { activity.results()?.data?.isNotEmpty() == true })
        activity.search("光")
        assertTrue(awaitOnClock(50) { activity.results()?.data?.isNotEmpty() == true && storedHistory().size == 2 })
        // Going back shows the history, newest first: 光 and then 夏.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(awaitOnClock(50) { activity.historyWords() == listOf("光", "夏") })

        // A word searches again.
        activity.findViewById<FlexboxLayout>(R.id.flexbox).getChildAt(1).findViewById<View>(R.id.tv_history).performClick()
        assertTrue(awaitOnClock(50) { activity.results()?.data?.isNotEmpty() == true })
        assertTrue(activity.results()!!.data.all { it.musicName.contains("夏") || it.singer.contains("夏") })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(awaitOnClock(50) { activity.historyWords() == listOf("夏", "光") })

        // The first tap of 删除 shows a delete mark on each word; a mark deletes its word.
        activity.findViewById<View>(R.id.tv_delete).performClick()
        assertTrue(awaitOnClock(50) { activity.findViewById<FlexboxLayout>(R.id.flexbox).getChildAt(0)?.findViewById<View>(R.id.iv_delete)?.visibility == View.VISIBLE })
        // Child 0 is now 夏; its mark removes it both from the screen and from the table.
        activity.findViewById<FlexboxLayout>(R.id.flexbox).getChildAt(0).findViewById<View>(R.id.iv_delete).performClick()
        assertTrue(awaitOnClock(50) { activity.historyWords() == listOf("光") && storedHistory() == listOf("光") })

        // The next tap asks first, then clears all.
        activity.findViewById<View>(R.id.tv_delete).performClick()
        // Confirming with tv_sure clears the table, and ll_history is hidden.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        assertTrue(awaitOnClock(50) { storedHistory().isEmpty() && activity.findViewById<View>(R.id.ll_history).visibility == View.GONE })
    }

    @Test
    fun searchingFavouritesFindsASavedSongAndATapPlaysIt() {
        runBlocking {
            // Both favourites have the same singer, so only the title decides whether 旧事 matches.
            for ((id, title) in listOf("5" to "城南旧事", "6" to "晚风")) {
                MusicCollectionRepository.insert(MusicItem.c().i(id).k(title).d("周一帆").c("").f(8000).a().j(0).l("").h("").b())
            }
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), MySearchActivity::class.java).putExtra("type", 0)
        val activity = Robolectric.buildActivity(MySearchActivity::class.java, intent).setup().get()
        val box = activity.findViewById<EditText>(R.id.et_search)
        box.setText("旧事")
        // An Enter key-down starts the search; no button is tapped.
        box.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(awaitOnClock(50) { list.findViewHolderForAdapterPosition(0) != null })
        // Only song 5 has 旧事 in its title.
        assertEquals(listOf("5"), (list.adapter as MyCollectionSearchAdapter).data.map { it.musicId })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(PlayMusicActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // A new PlayerViewModel, initialised on the application, reads back what the tap put in
        // the player; l() on its value must give the tapped title.
        val player = PlayerViewModel().apply { init(RuntimeEnvironment.getApplication()) }
        assertEquals("城南旧事", player.S().value!!.l())
    }
}
