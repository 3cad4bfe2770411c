/*
 * Writes the member notice into a SpanStyleBuilder in order: a sentence naming the app, then the
 * user agreement and privacy policy as theme-coloured links, then a closing sentence.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.qq.e.R

/**
 * The member groups' introduction, addressed to the member.
 */
class VipIntroBuilder(val activity: FragmentActivity) : Function1<SpanStyleBuilder, Unit> {

    override fun invoke(span: SpanStyleBuilder) {
        span.appendText("尊敬的用户，为更好地保障您的权益，${activity.getString(R.string.app_name)}依据最新法律法规更新了")
        span.appendLink("《用户协议》", ThemeColorUserAgreementSpan(activity))
        span.appendText("和")
        span.appendLink("《隐私政策》", ThemeColorPrivacyPolicySpan(activity))
        span.appendText("，请您在使用前仔细阅读并充分理解相关条款。")
    }
}
