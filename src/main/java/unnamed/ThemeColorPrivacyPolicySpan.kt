package unnamed

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.obsadex.play.ui.web.WebViewActivity
import com.whcy.musicfree.R

/**
 * The click opens the privacy policy address in the app's web view; the color follows the theme
 * resource.
 */
class ThemeColorPrivacyPolicySpan(val activity: FragmentActivity) : Function1<SpanStyleBuilder, Unit> {

    override fun invoke(span: SpanStyleBuilder) {
        // Theme color is read when the span is built, not when the theme changes.
        span.setColor(getColor(R.color.colorTheme))
        span.onClick {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("url", UrlConfig.privacyPolicyUrl())
            activity.startActivity(intent)
        }
    }
}
