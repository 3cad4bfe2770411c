/*
 * Exercises the home and rank screens by building StubActivity with a clazz extra naming the
 * fragment, then finding that fragment under its class name as tag. Rows are scrolled into view
 * before they are clicked. Expected chart contents come from the getRankList result of a separate
 * HomeFragmentViewModel. Each tap is checked through the intent recorded for PlayMusicActivity and
 * through the S() value of a fresh PlayerViewModel, which must carry the tapped song's id.
 */
package com.obsadex.play.ui.home

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.obsadex.play.ApiServerRule
import com.obsadex.play.awaitCondition
import com.obsadex.play.awaitOnClock
import com.obsadex.play.awaitValue
import com.obsadex.play.withSettings
import com.obsadex.play.ui.StubActivity
import com.obsadex.play.ui.home.adapter.HomeRingtoneAdapter
import com.obsadex.play.ui.home.adapter.NewHomeAdapter
import com.obsadex.play.ui.home.viewmodel.HomeFragmentViewModel
import com.obsadex.play.ui.home.viewmodel.RingtoneBean
import com.obsadex.play.ui.play.activity.PlayMusicActivity
import com.obsadex.play.ui.rank.activity.FeatureRankActivity
import com.obsadex.play.ui.rank.fragment.HotRankFragment
import com.obsadex.play.ui.rank.fragment.RankFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.whcy.musicfree.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import snow.player.lifecycle.PlayerViewModel
import java.time.Duration
import unnamed.MusicCollectionRepository

/** The home and rank tabs, each hosted by StubActivity, against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {
    private val application = RuntimeEnvironment.getApplication()

    @get:Rule
    val server = ApiServerRule()

    /** Opens the tab as the app opens a screen in StubActivity and waits for its list to fill. */
    private fun host(fragment: Class<out Fragment>): Fragment {
        val intent = Intent(application, StubActivity::class.java).putExtra("clazz", fragment.name)
        val activity = Robolectric.buildActivity(StubActivity::class.java, intent).setup().get()
        // The lookup needs StubActivity to add the fragment under a tag equal to its class name;
        // otherwise the !! fails the test.
        return activity.supportFragmentManager.findFragmentByTag(fragment.name)!!
    }

    private fun list(fragment: Fragment, id: Int) = fragment.requireView().findViewById<RecyclerView>(id)

    /**
     * Scrolls first because RecyclerView has holders only for laid-out positions. The wait's
     * result is ignored, so an unreachable position shows up as a failure at the !! below.
     */
    private fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        awaitCondition { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Builds its own HomeFragmentViewModel, requests the ranks and waits for rankLists. The tests
     * compare index 0 with the hot list and the first card's chart, index 1 with the variant A
     * chart, and index 2 with the original list.
     */
    private fun serverRanks(): List<List<RingtoneBean>> =
        HomeFragmentViewModel().run { getRankList(); awaitValue(rankLists)!! }

    @Test
    fun defaultHomeListTakesSongsThatComeWhileTheAdRowLoads() {
        val home = host(NewHomeFragment::class.java)
        val adapter = list(home, R.id.recyclerView).adapter as NewHomeAdapter
        val model = ViewModelProvider(home)[HomeFragmentViewModel::class.java]
        // The first fill is matched by size only; order is checked after the reversal below.
        assertTrue(awaitOnClock { adapter.selectedRingtones.size == model.selectedSongs.value?.size })
        // The rebuilt list binds the ad row, whose load holds the next rebuild until 500 ms (on
        // the looper's clock) after it fails; the songs that come meanwhile wait, then show.
        val songs = model.selectedSongs.value!!.reversed()
        // Reversing keeps the same songs in a new order, so the final check proves the adapter
        // took this later list and not the first one.
        model.selectedSongs.value = songs
        // Waits in real time with a condition that never holds. It then moves the looper clock one
        // second, beyond the 500 ms hold described above, so the delayed rebuild can run.
        awaitCondition(1_000) { false }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(awaitCondition { adapter.selectedRingtones.map { it.id } == songs.map { it.id } })
    }

    @Test
    fun songListShowsTheServersFirstPage() {
        val songs = list(host(FrHomeFragment::class.java), R.id.recyclerView)
        // 20 is the size of one page, as the paging test below also expects.
        assertTrue(awaitCondition { songs.adapter!!.itemCount == 20 })
    }

    @Test
    fun favouriteOnASongRowIsStoredAndTakenBack() {
        val songs = list(host(FrHomeFragment::class.java), R.id.recyclerView)
        assertTrue(awaitCondition { songs.adapter!!.itemCount > 0 })
        val song = (songs.adapter as HomeRingtoneAdapter).data[0]
        val favourite = row(songs, 0).findViewById<View>(R.id.ivCollect)
        // The row loads its stored state off the main thread first; a click before that lands is overwritten.
        awaitCondition(2_000) { false }
        favourite.performClick()
        // The first click must store a collection row for the song's id and the second must remove
        // it. Each poll reads the repository inside runBlocking.
        assertTrue(awaitCondition { runBlocking { MusicCollectionRepository.getCollection(song.id) } != null })
        favourite.performClick()
        assertTrue(awaitCondition { runBlocking { MusicCollectionRepository.getCollection(song.id) } == null })
    }

    @Test
    fun hotRankTabFillsItsSlotsAndATapQueuesThatChartForThePlayer() {
        val ranks = serverRanks()
        val tab = host(HotRankFragment::class.java)
        val original = list(tab, R.id.rvList1)
        val hot = list(tab, R.id.rvList3)
        // Both lists stop at 10 items, so the ranks are cut with take(10) before comparing.
        // rvList3 must match rank 0 and rvList1 rank 2.
        assertTrue(awaitCondition { hot.adapter!!.itemCount == 10 && original.adapter!!.itemCount == 10 })
        val hotSongs = (hot.adapter as HomeRingtoneAdapter).data
        assertEquals(ranks[0].take(10).map { it.id }, hotSongs.map { it.id })
        assertEquals(ranks[2].take(10).map { it.id },
            (original.adapter as HomeRingtoneAdapter).data.map { it.id })

        row(hot, 2).performClick()
        val started = shadowOf(application).nextStartedActivity
        assertEquals(PlayMusicActivity::class.java.name, started.component!!.className)
        assertEquals(hotSongs[2].id, started.getStringExtra("ID"))
        val player = PlayerViewModel().apply { init(application) }
        // Polled until the player state shows the tapped song, whereas the paging test below reads
        // the state at once.
        assertTrue(awaitCondition { player.S().value?.musicId == hotSongs[2].id })
    }

    @Test
    fun aRankCardOpensItsChart() {
        val cards = list(host(WhxmMusicHomeFragment::class.java), R.id.recyclerView)
        // There are three rank cards. The tv_more view of card 0 must open FeatureRankActivity
        // with the literal title, and that activity's list must equal the first ten songs of rank
        // 0.
        assertTrue(awaitCondition { cards.adapter!!.itemCount == 3 })
        row(cards, 0).findViewById<View>(R.id.tv_more).performClick()
        val started = shadowOf(application).nextStartedActivity
        assertEquals(FeatureRankActivity::class.java.name, started.component!!.className)
        assertEquals("热歌榜", started.getStringExtra("title"))

        val chart = Robolectric.buildActivity(FeatureRankActivity::class.java, started).setup().get()
        val songs = chart.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(awaitCondition { songs.adapter!!.itemCount == 10 })
        assertEquals(serverRanks()[0].take(10).map { it.id },
            (songs.adapter as HomeRingtoneAdapter).data.map { it.id })
    }

    @Test
    fun aRankCardOpensItsChartInStubActivityForVariantAAndASongThereIsPlayed() = withSettings("isVariantA" to "true") {
        val cards = list(host(WhxmMusicHomeFragment::class.java), R.id.recyclerView)
        assertTrue(awaitCondition { cards.adapter!!.itemCount == 3 })
        row(cards, 1).findViewById<View>(R.id.tv_more).performClick()
        val started = shadowOf(application).nextStartedActivity
        assertEquals(RankFragment::class.java.name, started.getStringExtra("clazz"))

        val stub = Robolectric.buildActivity(StubActivity::class.java, started).setup().get()
        val chart = stub.supportFragmentManager.findFragmentByTag(RankFragment::class.java.name)!!
        val songs = list(chart, R.id.recyclerView)
        // The list has 11 items for 10 songs, one extra row ahead of the songs. Tapped position 4
        // therefore maps to song index 3 (4 − 1).
        assertTrue(awaitCondition { songs.adapter!!.itemCount == 11 })
        val expected = serverRanks()[1].take(10)
        row(songs, 4).performClick()
        val player = shadowOf(application).nextStartedActivity
        assertEquals(PlayMusicActivity::class.java.name, player.component!!.className)
        assertEquals(expected[3].id, player.getStringExtra("ID"))
        val queued = PlayerViewModel().apply { init(application) }
        assertTrue(awaitCondition { queued.S().value?.musicId == expected[3].id })
    }

    @Test
    fun homeListPagesOnAndATappedSongIsQueuedForThePlayer() {
        val home = host(HomeFragment::class.java) as HomeFragment
        val songs = list(home, R.id.rvRingtone)
        val adapter = songs.adapter as HomeRingtoneAdapter
        assertTrue(awaitCondition { adapter.data.size == 20 })
        val firstPage = adapter.data.map { it.id }
        // autoLoadMore requests the next page. The checks need the first 20 ids unchanged and 40
        // distinct ids in total, so the page must be appended, not repeated or swapped in.
        home.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoLoadMore()
        assertTrue(awaitCondition { adapter.data.size == 40 })
        assertEquals(firstPage, adapter.data.take(20).map { it.id })
        assertEquals(40, adapter.data.map { it.id }.distinct().size)

        // Row 25 lies on the second page, so the queue must hold both pages in adapter order for
        // the check below.
        row(songs, 25).performClick()
        val started = shadowOf(application).nextStartedActivity
        assertEquals(PlayMusicActivity::class.java.name, started.component!!.className)
        assertEquals(adapter.data[25].id, started.getStringExtra("ID"))
        // Read at once, without running the looper: the mini player skips on past songs that
        // Robolectric's MediaPlayer can't play.
        val player = PlayerViewModel().apply { init(application) }
        assertEquals(adapter.data[25].id, player.S().value?.musicId)
        var queued = emptyList<String>()
        // The assertion right after reads queued without waiting, so it relies on the callback
        // having run by then.
        player.L { queued = it.allMusicItem.map { item -> item.musicId } }
        assertEquals(adapter.data.map { it.id }, queued)
    }
}
