/*
 * Exercises view models against the local API server from ApiServerRule. It covers the home list
 * and its recommendations, the chart, SMS login with a code read from the server's console output,
 * and the failure toast when the server is down. Values are awaited on LiveData with awaitValue or
 * polled with awaitCondition, and withSettings runs one test with a flag set.
 */
package com.obsadex.play.repository

import apiserver.ApiServer
import com.obsadex.play.ApiServerRule
import com.obsadex.play.awaitCondition
import com.obsadex.play.awaitValue
import com.obsadex.play.ui.home.viewmodel.HomeFragmentViewModel
import com.obsadex.play.ui.login.viewmodel.SmsLoginActivityViewModel
import com.obsadex.play.withSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.UserSession
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** The view models against the API server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class ApiViewModelTest {
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun homeSongListIsTheServersFirstPage() {
        val viewModel = HomeFragmentViewModel()
        viewModel.refresh()
        // A page holds 20 songs with distinct ids. Every url starts with the play.api.url system
        // property.
        val songs = awaitValue(viewModel.ringList)!!
        assertEquals(20, songs.size)
        assertEquals(20, songs.map { it.id }.distinct().size)
        assertTrue(songs.all { it.url.startsWith(System.getProperty("play.api.url")!!) })
        // Without the flag there are 6 recommendations; the flag test below expects 3.
        assertEquals(6, viewModel.recommendSongs.value!!.size)
    }

    @Test
    fun chartRefreshedAgainHoldsItsRankOnce() {
        val viewModel = com.obsadex.play.ui.wyl.vm.ChartViewModel()
        var finished = 0
        // Counts FINISH states so that each refresh can be awaited on its own.
        viewModel.loadState.observeForever { if (it == unnamed.LoadState.FINISH) finished++ }
        viewModel.refresh()
        assertTrue(awaitCondition { finished == 1 })
        val rank = viewModel.rankList.map { it.id }
        viewModel.refresh()
        assertTrue(awaitCondition { finished == 2 })
        assertTrue(rank.isNotEmpty())
        // The rank after a second refresh equals the first, so refreshing does not add the songs
        // again.
        assertEquals(rank, viewModel.rankList.map { it.id })
    }

    @Test
    fun variantFlagChangesHowManySongsAreRecommended() {
        withSettings("showsThreeRecommendations" to "true") {
            val viewModel = HomeFragmentViewModel()
            viewModel.refresh()
            awaitValue(viewModel.ringList)
            assertEquals(3, viewModel.recommendSongs.value!!.size)
        }
    }

    @Test
    fun smsLoginWithTheIssuedCodeSignsIn() {
        val viewModel = SmsLoginActivityViewModel()
        // Captures what the server prints while sendMsg runs and its result arrives, and takes the
        // issued code from that.
        val code = issuedCode { viewModel.sendMsg("13800000000") ; awaitValue(viewModel.sendMsgResult) }
        viewModel.login("13800000000", code)
        assertEquals(true, awaitValue(viewModel.loginResult))
        assertTrue(UserSession.isLogin())
    }

    @Test
    fun wrongSmsCodeIsRefusedWithTheServersMessage() {
        val viewModel = SmsLoginActivityViewModel()
        val code = issuedCode { viewModel.sendMsg("13800000001"); awaitValue(viewModel.sendMsgResult) }
        // Picks a code that differs from the issued one, whatever it was.
        viewModel.login("13800000001", if (code == "0000") "1111" else "0000")
        assertTrue(awaitCondition { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        // A refused login leaves loginResult unset and the session logged out.
        assertNull(viewModel.loginResult.value)
        assertTrue(!UserSession.isLogin())
    }

    @Test
    fun unreachableServerEndsInTheErrorBranch() {
        // Stops the server, so the request cannot connect.
        ApiServer.stop()
        val viewModel = SmsLoginActivityViewModel()
        viewModel.sendMsg("13800000002")
        assertTrue(awaitCondition { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast())
        // The failure shows only the toast, and sendMsgResult gets no value.
        assertNull(viewModel.sendMsgResult.value)
    }

    /** Runs [send] while capturing what the server prints, and returns the code it issued. */
    private fun issuedCode(send: () -> Unit): String {
        val out = System.out
        val captured = ByteArrayOutputStream()
        // Autoflush sends printed text into the buffer at once; finally puts System.out back even
        // if send throws.
        System.setOut(PrintStream(captured, true))
        try {
            send()
        } finally {
            System.setOut(out)
        }
        // Takes the digits after "is" in the server's log line; if there is no such line, the
        // assertion fails with its message.
        val code = Regex("SMS verify code for \\d+ is (\\d+)").find(captured.toString())?.groupValues?.get(1)
        assertNotNull("the server issued no code", code)
        return code!!
    }
}
