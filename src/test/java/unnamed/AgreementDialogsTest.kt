/*
 * Robolectric tests of the consent dialogs: the splash screen's first-run agreement, the new
 * privacy dialog, the refuse-twice path, the user-agreement link, and a settings flag that changes
 * the agreement line. Dialogs are found through ShadowDialog.getLatestDialog(), and click() taps a
 * view and then idles the main looper so that work posted by the tap runs before the checks. The
 * last test points the "play.settings" system property at a properties file, and clearSettings
 * removes that property after each test so a flag cannot carry into the next one.
 */
package unnamed

import android.app.Dialog
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.cssq.base.util.MMKVUtil
import com.obsadex.play.ui.main.MainActivity
import com.obsadex.play.ui.splash.SplashActivity
import com.obsadex.play.ui.web.WebViewActivity
import com.whcy.musicfree.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AgreementDialogsTest {

    /**
     * A plain FragmentActivity is enough to host the dialogs shown through AgreementDialogs.
     */
    private fun host(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * This fails at once if the latest dialog was dismissed, so every use also proves that the
     * dialog is on screen.
     */
    private fun shown(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    private fun Dialog.click(id: Int) {
        findViewById<TextView>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    @After
    fun clearSettings() {
        System.clearProperty("play.settings")
    }

    @Test
    fun agreeingStoresTheChoiceAndGoesOnAcrossRestarts() {
        val first = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = shown()
        dialog.click(R.id.tvAgree)
        // Tapping agree with the box unticked must keep the dialog open and start no activity.
        assertTrue("no consent without the tick", dialog.isShowing)
        assertNull(shadowOf(first).nextStartedActivity)

        dialog.findViewById<AnimatedCheckBox>(R.id.cbAgree).isChecked = true
        dialog.click(R.id.tvAgree)
        assertFalse(dialog.isShowing)
        assertEquals(MainActivity::class.java.name, shadowOf(first).nextStartedActivity.component?.className)
        assertTrue(first.isFinishing)
        // Consent is kept in MMKV under "has_show_agreement", and the second splash relies on it.
        assertEquals(true, MMKVUtil.get("has_show_agreement", false))

        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component?.className)
        // The latest dialog is still the first one, so the second splash went on to MainActivity
        // without showing a new dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun newPrivacyDialogAgreedTwiceConsentsOnce() {
        var agreed = 0
        val dialog = AgreementDialogs.showNewPrivacyDialog(host(), true) { agreed++ }
        dialog.findViewById<TextView>(R.id.tvAgree).performClick()
        dialog.findViewById<TextView>(R.id.tvAgree).performClick()
        // Two taps, then a second of idling, must still run the callback only once and close the
        // dialog.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(1, agreed)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun disagreeingGivesASecondChanceAndASecondRefusalEndsTheFlow() {
        val activity = host()
        var agreed = false
        val first = AgreementDialogs.showAgreementDialog(activity, true) { agreed = true }
        first.click(R.id.tvDisagree)
        // The first refusal closes the dialog but keeps the activity, and a second-chance dialog
        // takes its place.
        assertFalse(first.isShowing)
        assertFalse(activity.isFinishing)

        val secondChance = shown()
        secondChance.click(R.id.tvReview)
        val again = shown()
        // tvReview returns to an agreement dialog whose disagree text is now "退出". Refusing there
        // finishes the activity, and the agree callback never runs.
        assertEquals("退出", again.findViewById<TextView>(R.id.tvDisagree).text.toString())
        again.click(R.id.tvDisagree)
        assertTrue(activity.isFinishing)
        assertFalse(agreed)
    }

    @Test
    fun agreementLinkOpensWebViewActivityOnItsAddress() {
        val activity = host()
        val dialog = AgreementDialogs.showAgreementDialog(activity, true) {}
        val line = dialog.requireViewById<TextView>(R.id.tvAgreement)
        val text = line.text as Spanned
        // This picks the ClickableSpan that covers exactly "《用户协议》" and not the one on the other
        // document.
        val link = text.getSpans(0, text.length, ClickableSpan::class.java)
            .first { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == "《用户协议》" }
        link.onClick(line)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component?.className)
        // The link must start WebViewActivity with UrlConfig.userAgreementUrl() in the "url"
        // extra. Building that activity from the same intent must load that address into its
        // WebView.
        assertEquals(UrlConfig.userAgreementUrl(), started.getStringExtra("url"))
        val page = Robolectric.buildActivity(WebViewActivity::class.java, started).setup().get()
        assertEquals(UrlConfig.userAgreementUrl(), shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun variantFlagChangesTheAgreementLine() {
        // The temp file sets isPurpleTheme=true and is deleted when the JVM exits.
        val file = File.createTempFile("settings", ".properties").apply { writeText("isPurpleTheme=true\n"); deleteOnExit() }
        System.setProperty("play.settings", file.path)
        val dialog = AgreementDialogs.showAgreementDialog(host(), true) {}
        val text = dialog.findViewById<TextView>(R.id.tvAgreement).text as Spanned
        assertEquals("我已阅读并同意《用户协议》和《隐私政策》", text.toString())
        val privacy = text.indexOf("《隐私政策》")
        // The single ForegroundColorSpan over the first character of "《隐私政策》" must carry the
        // colour that parseColor gives for "#6243FF".
        assertEquals(parseColor("#6243FF"), text.getSpans(privacy, privacy + 1, ForegroundColorSpan::class.java).single().foregroundColor)

        // Clearing the property partway through makes the next dialog fall back to the plain
        // wording with "《隐私协议》".
        System.clearProperty("play.settings")
        val plain = AgreementDialogs.showAgreementDialog(host(), true) {}
        assertEquals("阅读并同意《用户协议》和《隐私协议》", plain.findViewById<TextView>(R.id.tvAgreement).text.toString())
    }
}
