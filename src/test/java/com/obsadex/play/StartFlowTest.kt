/*
 * Drives the app's start under Robolectric against the API server that ApiServerRule runs for each
 * test. mainScreen stores the agreement flag and builds the splash activity. It then builds
 * MainActivity from the intent the splash sent, so each test begins on the main screen. Variant
 * flags set through withSettings must be in place while mainScreen runs. The tab checks read
 * titles from the tab bar's children and the selected tab from the pager's current item.
 */
package com.obsadex.play

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cssq.base.util.MMKVUtil
import com.obsadex.play.ui.main.MainActivity
import com.obsadex.play.ui.search.adapter.SearchResultAdapter
import com.obsadex.play.ui.search.fragment.SearchFragment
import com.obsadex.play.ui.search.fragment.SearchResultFragment
import com.obsadex.play.ui.splash.FrontActivity
import com.obsadex.play.ui.splash.SplashActivity
import com.whcy.musicfree.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The app's start: the launcher, the main screen's tabs, back to exit and the hot-launch splash. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    /**
     * The rule starts the server and sets play.api.url before each test, then clears both after,
     * so every screen built here calls that server.
     */
    @get:Rule
    val server = ApiServerRule()

    /** The main screen as the launcher opens it once the agreement is stored. */
    private fun mainScreen(): MainActivity {
        // With the agreement flag stored, the test expects the launcher to open the main screen
        // directly, with no agreement dialog.
        MMKVUtil.save("has_show_agreement", true)
        val launcher = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val started = shadowOf(launcher).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        return Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
    }

    private fun MainActivity.tabTitles() = findViewById<LinearLayout>(R.id.tab_layout).children
        .map { it.findViewById<TextView>(R.id.tv_des).text.toString() }.toList()

    private fun MainActivity.currentTab() = findViewById<ViewPager2>(R.id.view_pager).currentItem

    @Test
    fun secondStartSkipsTheAgreementAndOpensTheDefaultTabs() {
        val main = mainScreen()
        assertNull(ShadowDialog.getShownDialogs().firstOrNull { it.findViewById<TextView>(R.id.tvAgree) != null })
        assertEquals(listOf("首页", "音乐", "我的"), main.tabTitles())
        assertEquals(0, main.currentTab())
    }

    @Test
    fun variantSetForTheRunGivesItsTabs() {
        // The flags exist only while the block runs, so the main screen has to be built inside it.
        val main = withSettings("isHotRankFlavor" to "true") { mainScreen() }
        assertEquals(listOf("本地", "热曲发现", "精选歌单", "我的"), main.tabTitles())
        // This variant opens on its second tab, index 1, rather than the first.
        assertEquals(1, main.currentTab())
    }

    @Test
    fun searchVariantOpensItsSearchTabAndASearchThereListsResults() {
        val main = withSettings("isSearchFlavor" to "true") { mainScreen() }
        assertEquals(listOf("首页", "我的音乐", "搜索", "个人中心"), main.tabTitles())
        // Child 2 of the tab bar is the search tab. Clicking it makes SearchFragment the single
        // fragment of that type in the activity's fragment manager.
        main.findViewById<LinearLayout>(R.id.tab_layout).getChildAt(2).performClick()
        val search = main.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().single()
        search.requireView().findViewById<TextView>(R.id.et_search).text = "的"
        search.requireView().findViewById<View>(R.id.tv_search).performClick()
        val results = {
            val page = search.childFragmentManager.findFragmentById(R.id.fl_container) as? SearchResultFragment
            (page?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter as? SearchResultAdapter)?.data?.size
        }
        // The catalog holds 11 songs whose title or singer has 的.
        assertTrue(awaitCondition { results() == 11 })
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        val main = mainScreen()
        // Advancing the clock 5 s first keeps this back press clear of any earlier window. The
        // second press, 1 s later, falls within two seconds of the first and finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        main.onBackPressed()
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun memberBenefitWithoutARewardStaysOfferedAndClosingItGoesOn() {
        mainScreen()
        val offer = ShadowDialog.getLatestDialog()
        // Confirming without earning a reward must leave the offer open and the benefit flag
        // unset. Only the close button dismisses it.
        offer.findViewById<View>(R.id.must_confirm_any).performClick()
        assertTrue(offer.isShowing)
        assertEquals(false, MMKVUtil.get("is_receive_member_benefit", false))
        offer.findViewById<View>(R.id.must_close_any).performClick()
        assertFalse(offer.isShowing)
    }

    @Test
    fun comingBackFromTheBackgroundShowsTheHotLaunchSplashUntilItEnds() {
        val main = mainScreen()
        // fromBack must start FrontActivity. The test expects that screen to be finishing as soon
        // as its setup completes.
        main.fromBack()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(FrontActivity::class.java.name, started.component?.className)
        assertTrue(Robolectric.buildActivity(FrontActivity::class.java, started).setup().get().isFinishing)
    }
}
