package unnamed

import androidx.fragment.app.FragmentActivity
import com.qq.e.R

/**
 * The simple-mode introduction: one sentence around the two links, in the theme colour.
 */
class SimpleModeIntroBuilder(val activity: FragmentActivity) : Function1<SpanStyleBuilder, Unit> {

    /**
     * The calls run in reading order, so moving one moves its link or words within the sentence.
     */
    override fun invoke(span: SpanStyleBuilder) {
        span.appendText("感谢您使用${activity.getString(R.string.app_name)}！请您在使用前仔细阅读")
        span.appendLink("《用户协议》", ThemeColorUserAgreementSpan(activity))
        span.appendText("和")
        span.appendLink("《隐私政策》", ThemeColorPrivacyPolicySpan(activity))
        span.appendText("，了解我们如何收集、使用和保护您的个人信息。")
    }
}
