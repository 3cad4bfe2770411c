/*
 * Builds each account screen with Robolectric, types into its fields and clicks. Results are
 * checked through toasts, whether the activity is finishing, UserSession and recorded intents. The
 * SMS test reads the issued code from standard output, and the agreement test runs
 * AgreementDialogs under the isMustCheck setting.
 */
package com.obsadex.play.ui.mine

import android.app.Activity
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import com.obsadex.play.ApiServerRule
import com.obsadex.play.awaitCondition
import com.obsadex.play.repository.bean.LoginInfoModel
import com.obsadex.play.ui.login.activity.SmsLoginActivity
import com.obsadex.play.ui.mine.activity.AboutActivity
import com.obsadex.play.ui.mine.activity.FeedbackActivity
import com.obsadex.play.ui.mine.activity.SetActivity
import com.obsadex.play.ui.web.WebViewActivity
import com.obsadex.play.withSettings
import com.whcy.musicfree.R
import org.junit.Rule
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.AgreementDialogs
import unnamed.UrlConfig
import unnamed.UserSession

/** The about, settings, feedback and login screens against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MineScreensTest {
    @get:Rule
    val server = ApiServerRule()

    /**
     * Reified, so a test names the screen by its type alone; setup() takes it to resumed and
     * visible.
     */
    private inline fun <reified T : Activity> open(): T = Robolectric.buildActivity(T::class.java).setup().get()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.click(id: Int) = findViewById<android.view.View>(id).performClick()

    /**
     * Polls until the most recent toast has exactly this text.
     */
    private fun toastShown(text: String) = awaitCondition { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun feedbackReachesTheServer() {
        val screen = open<FeedbackActivity>()
        screen.type(R.id.etContent, "希望增加歌词翻译")
        screen.type(R.id.etContact, "13800000000")
        screen.click(R.id.tvCommit)
        assertTrue(awaitCondition { screen.isFinishing })
        // Read once, not polled: the test expects the success toast to be shown by the time the
        // screen is finishing.
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun emptyFeedbackIsRefusedByTheServer() {
        val screen = open<FeedbackActivity>()
        screen.click(R.id.tvCommit)
        assertTrue(toastShown("缺少参数 content"))
        // The server's error message must reach the user as the toast text, and the screen must
        // stay open.
        assertFalse(screen.isFinishing)
    }

    @Test
    fun smsLoginStoresTheUserOnlyWithTheIssuedCode() {
        val screen = open<SmsLoginActivity>()
        screen.type(R.id.etPhone, "13900000000")
        val out = System.out
        val captured = ByteArrayOutputStream()
        // System.out is replaced by a capturing stream only around the send. It is restored in
        // finally so that a failed assertion still leaves stdout in place.
        System.setOut(PrintStream(captured, true))
        try {
            screen.click(R.id.tvSendCode)
            assertTrue(toastShown("验证码已发送"))
        } finally {
            System.setOut(out)
        }
        // Parses the code from the captured line; if no such line was printed, the !! fails the
        // test.
        val code = Regex("SMS verify code for 13900000000 is (\\d+)").find(captured.toString())!!.groupValues[1]

        // Picks a code that always differs from the issued one: 111111 if the issued code is
        // 000000, otherwise 000000.
        screen.type(R.id.etCode, if (code == "000000") "111111" else "000000")
        screen.click(R.id.tvLogin)
        assertTrue(toastShown("验证码错误"))
        assertFalse(UserSession.isLogin() || screen.isFinishing)

        screen.type(R.id.etCode, code)
        Thread.sleep(600) // tvLogin takes no second click within 500 ms
        screen.click(R.id.tvLogin)
        assertTrue(awaitCondition { screen.isFinishing })
        assertTrue(UserSession.isLogin())
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun logoutReturnsToTourist() {
        // Starts signed in with a token that logout must replace, not merely mark as logged out.
        UserSession.saveLoginInfo(LoginInfoModel("signed-in", "13700000000", false))
        val screen = open<SetActivity>()
        screen.click(R.id.tvLogout)
        assertTrue(awaitCondition { screen.isFinishing })
        assertFalse(UserSession.isLogin())
        assertTrue(UserSession.token() != "signed-in")
    }

    @Test
    fun aboutPrivacyRowOpensThePrivacyPage() {
        val screen = open<AboutActivity>()
        screen.click(R.id.cTvPrivacyPolicy)
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component?.className)
        // The URL must equal UrlConfig's privacy policy address exactly.
        assertEquals(UrlConfig.privacyPolicyUrl(), started.getStringExtra("url"))
    }

    @Test
    fun mustCheckModeAgreesThroughItsOwnTickViews() = withSettings("isMustCheck" to "true") {
        // A bare FragmentActivity hosts the dialogs, so none of the app's own screens take part.
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        var agreed = 0
        val strict = AgreementDialogs.showAgreementDialog(host, true) { agreed++ }
        strict.findViewById<android.view.View>(R.id.tvAgree).performClick()
        // Agreeing before must_check_box is ticked leaves the dialog open without running the
        // callback. agreed counts callbacks across both dialogs and must end at 2.
        assertTrue(strict.isShowing)
        strict.findViewById<CheckBox>(R.id.must_check_box).performClick()
        strict.findViewById<android.view.View>(R.id.tvAgree).performClick()
        assertFalse(strict.isShowing)

        val newer = AgreementDialogs.showNewPrivacyDialog(host, true) { agreed++ }
        newer.findViewById<android.view.View>(R.id.tvAgree).performClick()
        // In this dialog, tvAgree itself ticks must_check_iv, and the dialog is closed once the
        // looper clock has moved 700 ms.
        assertTrue(newer.findViewById<ImageView>(R.id.must_check_iv).isSelected)
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        assertFalse(newer.isShowing)
        assertEquals(2, agreed)
    }
}
