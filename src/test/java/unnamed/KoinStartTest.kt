/*
 * Checks what the app sets up when Robolectric starts it. Koin must serve SongViewModel and a
 * CoroutineScope named "app", an activity must get TabSwitchInsertAdViewModel through Koin's
 * viewModel delegate, and AdManager must hold a config with the app's channel and a SplashView.
 * The second test reports an ad error through ReportHelper and waits until the ApiServer behind
 * ApiServerRule has recorded it.
 */
package unnamed

import androidx.activity.ComponentActivity
import apiserver.ApiServer
import com.hncj.android.ad.core.AdManager
import com.obsadex.play.ui.main.TabSwitchInsertAdViewModel
import com.obsadex.play.ui.mine.viewmodel.SongViewModel
import com.obsadex.play.ApiServerRule
import com.obsadex.play.awaitCondition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app class as Robolectric starts it: Koin with the app's modules, and the ad SDK's init. */
@RunWith(RobolectricTestRunner::class)
class KoinStartTest {
    @get:Rule
    val server = ApiServerRule()

    class HostActivity : ComponentActivity() {
        // The delegate resolves the view model through Koin on first access, so this only works
        // once Koin has started.
        val tabSwitchAds: TabSwitchInsertAdViewModel by viewModel()
    }

    @Test
    fun appStartsKoinAndTheAdSdk() {
        assertTrue(GlobalContext.get().get<SongViewModel>() is SongViewModel)
        assertTrue(GlobalContext.get().getOrNull<kotlinx.coroutines.CoroutineScope>(org.koin.core.qualifier.named("app")) != null)
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        activity.tabSwitchAds.setAdShown(1, false)
        // After setAdShown(1, false), tab 1 must not show an ad while tab 2 still may.
        assertTrue(!activity.tabSwitchAds.shouldShowAd(1) && activity.tabSwitchAds.shouldShowAd(2))
        val config = AdManager.config!!
        assertEquals(UrlConfig.getChannel(), config.channelInfo.channel)
        assertTrue(config.splashView is SplashView)
    }

    @Test
    fun adEventReportedAsTheAdFlowDoesReachesTheServer() {
        ReportHelper.reportAdEvent("req-1", ReportHelper.EventType.AdError, adPosition = ReportHelper.AdPosition.Feed, errorCode = "-1")
        assertTrue(awaitCondition { ApiServer.adReports().any { it.first == "adReport/reportAdEvent" } })
        val report = ApiServer.adReports().single { it.first == "adReport/reportAdEvent" }.second
        // AdError must reach the server as eventType "-1" and the Feed position as adPosition "4",
        // next to the request id.
        assertEquals(listOf("req-1", "-1", "4"), listOf(report["requestId"], report["eventType"], report["adPosition"]))
    }
}
