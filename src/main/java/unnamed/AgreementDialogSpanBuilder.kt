/*
 * Builds the consent line of the agreement dialog and appends four pieces to the given span
 * builder in order: a leading clickable phrase, the user agreement link, a connector, and the
 * privacy link. Each wording and color is chosen from AgreementState flags when invoke runs, so
 * one builder gives different text for each state. Both links open their UrlConfig address in
 * WebViewActivity under the "url" extra.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.obsadex.play.databinding.DialogAgreementStrictModeBinding
import android.content.Intent
import com.obsadex.play.ui.web.WebViewActivity
import com.whcy.musicfree.R

class AgreementDialogSpanBuilder(
    val binding: DialogAgreementStrictModeBinding,
    val activity: FragmentActivity
) : Function1<SpanStyleBuilder, Unit> {

    override fun invoke(span: SpanStyleBuilder) {
        // The first matching branch wins, so the order of checks matters. For example, if isAgreed
        // and isRegionRestricted are both true, the phrase is 已阅读并同意. Strict mode gets an empty
        // phrase only when no earlier flag holds.
        val knownText = when {
            AgreementState.isAgreed() || AgreementState.isPendingConsent() -> "已阅读并同意"
            AgreementState.hasKnown() || AgreementState.isOptedOut() -> "我已阅读并知晓"
            AgreementState.isStrictMode() -> ""
            AgreementState.isRegionRestricted() -> "我已阅读并知晓"
            // 紫色主题使用"我已阅读并同意"，其他主题使用"阅读并同意"
            AgreementState.isPurpleTheme() -> "我已阅读并同意"
            else -> "阅读并同意"
        }
        span.appendLink(knownText) {
            // Tapping the phrase flips the agree checkbox, so the text works as part of the
            // checkbox. In strict mode the tap does nothing.
            onClick {
                if (!AgreementState.isStrictMode()) {
                    binding.cbAgree.setChecked(!binding.cbAgree.isChecked(), true)
                }
            }
        }

        span.appendLink(
            if (AgreementState.isServiceTerms()) "《服务协议》" else "《用户协议》"
        ) {
            // Strict mode is checked before the red and purple themes, so it keeps its blue even
            // when a theme flag is also set. The privacy link uses the same rules, so both links
            // always share one color.
            setColor(
                when {
                    AgreementState.isStrictMode() -> parseColor("#3D5AFE")
                    AgreementState.isRedTheme() -> parseColor("#FFFF4C4C")
                    AgreementState.isPurpleTheme() -> parseColor("#6243FF")
                    else -> getColor(R.color.colorTheme)
                }
            )
            onClick {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", UrlConfig.userAgreementUrl())
                activity.startActivity(intent)
            }
        }
        // Picks the connector between the two links. Strict or simple mode gives 及. Otherwise
        // agreed or pending consent gives an empty string, so the links sit side by side. After
        // that, red theme or service terms gives 及, and everything else gives 和.
        span.appendText(
            if (AgreementState.isStrictMode() || AgreementState.isSimpleMode()) "及" else if (AgreementState.isAgreed() || AgreementState.isPendingConsent()) "" else {
                if(AgreementState.isRedTheme() || AgreementState.isServiceTerms()) "及" else "和"
            }
        )
        // Five states use the title 《隐私政策》, and every other state uses 《隐私协议》.
        span.appendLink(
            if (AgreementState.isStrictMode() || AgreementState.isOptedOut() || AgreementState.isRegionRestricted() || AgreementState.isRedTheme() || AgreementState.isPurpleTheme()) "《隐私政策》" else "《隐私协议》"
        ) {
            setColor(
                when {
                    AgreementState.isStrictMode() -> parseColor("#3D5AFE")
                    AgreementState.isRedTheme() -> parseColor("#FFFF4C4C")
                    AgreementState.isPurpleTheme() -> parseColor("#6243FF")
                    else -> getColor(R.color.colorTheme)
                }
            )
            onClick {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", UrlConfig.privacyPolicyUrl())
                activity.startActivity(intent)
            }
        }
    }


}
