package com.obsadex.play

import com.obsadex.play.ui.splash.FrontActivity
import com.obsadex.play.ui.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's start: the launcher, the main screen's tabs and the hot-launch splash. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    @Test
    fun comingBackFromTheBackgroundShowsTheHotLaunchSplashUntilItEnds() {
        val screen = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        screen.fromBack()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(FrontActivity::class.java.name, started.component?.className)
        assertTrue(Robolectric.buildActivity(FrontActivity::class.java, started).setup().get().isFinishing)
    }
}
