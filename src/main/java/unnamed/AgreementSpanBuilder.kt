/*
 * Builds the full consent paragraph in reading order: fixed explanatory text, a service agreement
 * link, the connector 和, a privacy link and a closing sentence.
 */
package unnamed

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.obsadex.play.ui.web.WebViewActivity

class AgreementSpanBuilder(val activity: FragmentActivity) : Function1<SpanStyleBuilder, Unit> {

    override fun invoke(span: SpanStyleBuilder) {
        span.appendText("请你务必审慎阅读、充分理解服务协议与各条款，包括但不限于: 为了向你提供应用功能服务，我们需要收集你的设备信息、日志等个人信息。获取相关功能使用权限。你可阅读")
        // The color and click handler come from ThemeColorUserAgreementSpan, which opens the user
        // agreement address.
        span.appendLink("“服务协议”", ThemeColorUserAgreementSpan(activity))
        span.appendText("和")
        span.appendLink("“隐私政策”") {
            // Unlike the agreement link, this color is fixed rather than taken from the theme.
            setColor(parseColor("#6F00FF"))
            onClick {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", UrlConfig.privacyPolicyUrl())
                activity.startActivity(intent)
            }
        }
        span.appendText("了解详细信息。如你同意请点击“同意”开始接受我们的服务。")
    }
}
