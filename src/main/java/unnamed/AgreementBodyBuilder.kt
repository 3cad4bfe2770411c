package unnamed

import androidx.fragment.app.FragmentActivity

/**
 * The consent line under the updated privacy dialog: read and agree, then the two links.
 */
class AgreementBodyBuilder(val activity: FragmentActivity) : Function1<SpanStyleBuilder, Unit> {

    /**
     * The appends run in display order. Each link carries its span built on the activity.
     */
    override fun invoke(span: SpanStyleBuilder) {
        span.appendText("阅读并同意")
        span.appendLink("《用户协议》", ThemeColorUserAgreementSpan(activity))
        span.appendText("和")
        span.appendLink("《隐私政策》", ThemeColorPrivacyPolicySpan(activity))
    }
}
