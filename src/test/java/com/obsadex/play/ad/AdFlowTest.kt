/*
 * Exercises the ad calls of AdBaseActivity through HostActivity, a bare subclass on the agreement
 * row layout. No load here finds an ad, so each test uses awaitCondition to wait for the next-step
 * callback, then checks that nothing was loaded or added. The last test ties a feed ad to a screen
 * through AdAutoReleaser and counts destroy calls across its lifecycle.
 */
package com.obsadex.play.ad

import android.widget.FrameLayout
import com.cssq.base.base.AdBaseActivity
import com.cssq.base.base.BaseViewModel
import com.obsadex.play.awaitCondition
import com.obsadex.play.databinding.ItemAgreementBinding
import com.whcy.musicfree.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app's ad flow, asked through a screen, with the SDK stand-ins that have no ad to give. */
@RunWith(RobolectricTestRunner::class)
class AdFlowTest {
    /**
     * The smallest host that can call the ad methods: it does no view setup and inflates
     * item_agreement as its layout.
     */
    class HostActivity : AdBaseActivity<BaseViewModel<*>, ItemAgreementBinding>() {
        override fun getLayoutId() = R.layout.item_agreement
        override fun initView() {}
    }

    /**
     * JUnit creates a new instance for each test method, so each test gets its own fully set-up
     * activity.
     */
    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    @Test
    fun interstitialWithoutAdGoesOnToTheNextStep() {
        var nextStep = false
        activity.adStartInterstitial { nextStep = true }
        assertTrue(awaitCondition { nextStep })
    }

    @Test
    fun feedWithoutAdGoesOnAndShowsNothing() {
        val container = FrameLayout(activity)
        activity.setContentView(container)
        var loaded = false
        var nextStep = false
        activity.adStartFeed(container, { loaded = true }) { nextStep = true }
        assertTrue(awaitCondition { nextStep })
        assertFalse(loaded)
        assertTrue(container.childCount == 0)
    }

    @Test
    fun aScreensFeedAdsLastUntilItIsDestroyed() {
        val screen = Robolectric.buildActivity(HostActivity::class.java).create()
        var destroyed = 0
        val ad = object : unnamed.FeedAdHolder {
            override fun getPlacementId() = "feed-1"
            override fun destroy() { destroyed++ }
            override fun getAdView(): android.view.View? = null
        }
        unnamed.AdAutoReleaser(screen.get()) {}.addAd(ad)
        // Pausing, stopping and restarting must not release the ad. Only destroying the screen
        // does, exactly once.
        screen.start().resume().pause().saveInstanceState(android.os.Bundle()).stop().restart().start()
        assertEquals(0, destroyed)
        screen.stop().destroy()
        assertEquals(1, destroyed)
    }
}
