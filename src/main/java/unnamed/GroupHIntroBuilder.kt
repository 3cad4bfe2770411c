/*
 * Fills a SpanStyleBuilder with the agreement introduction when invoked: plain text and the two
 * tappable agreement links are appended in reading order, so the call order is the order shown.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.qq.e.R

/**
 * Group H's introduction: the user's rights first, then the two links.
 */
class GroupHIntroBuilder(val activity: FragmentActivity) : Function1<SpanStyleBuilder, Unit> {

    override fun invoke(span: SpanStyleBuilder) {
        span.appendText("${activity.getString(R.string.app_name)}非常重视您的个人信息保护。您可以随时访问、更正、删除您的个人信息。详细规则请阅读")
        span.appendLink("《用户协议》", ThemeColorUserAgreementSpan(activity))
        span.appendText("和")
        span.appendLink("《隐私政策》", ThemeColorPrivacyPolicySpan(activity))
        span.appendText("，如您同意，请点击“同意”开始使用我们的服务。")
    }
}
