/*
 * Builds the long privacy intro: an opening sentence with red user agreement and privacy policy
 * links, then bullet paragraphs on collected data and requested permissions. Each block is
 * followed by two newline appends. Three highlighted sentences are added through appendLink with a
 * style object instead of a click block. Those objects only set color, weight or size, so no click
 * handler is set for them here.
 */
package unnamed

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.obsadex.play.ui.web.WebViewActivity
import com.qq.e.R

class PrivacyPolicyIntroBuilder(val activity: FragmentActivity) : Function1<SpanStyleBuilder, Unit> {

    override fun invoke(span: SpanStyleBuilder) {
        span.appendText("我们将通过")
        span.appendLink("《用户协议》") {
            // Both links share one fixed red, and each opens its UrlConfig address in
            // WebViewActivity.
            setColor(parseColor("#FFFF4C4C"))
            onClick {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", UrlConfig.userAgreementUrl())
                activity.startActivity(intent)
            }
        }
        span.appendText("和")
        span.appendLink("《隐私政策》") {
            setColor(parseColor("#FFFF4C4C"))
            onClick {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("url", UrlConfig.privacyPolicyUrl())
                activity.startActivity(intent)
            }
        }
        span.appendText("帮助您了解我们为您提供的服务，以及收集、处理个人信息的方式。")
        // Two newline appends in a row leave a blank line between paragraphs, and the same pair
        // follows each block below.
        span.appendText("\n")
        span.appendText("\n")
        // 开始样式文本
        span.appendLink(
            "现向您做如下说明:",
            BoldStyleSpan
        )
        span.appendText("\n")
        span.appendText("\n")
        // The + joins only split a long literal across source lines, so the result is one
        // paragraph with no breaks.
        span.appendText("* 我们会申请系统收集设备信息、日志信息:" +
                "其中包括: 安卓ID 、应用列表、移动设备型号、移动设备系统版本、APP版本号、" +
                "互联网服务提供商、网络状态、IP地址、MAC地址、IMEI、IMSI信息、地理位置。" +
                "用于统计APP的使用情况、定位错误问题和不断提供APP稳定性、安全性;")
        span.appendText("\n")
        span.appendText("\n")
        span.appendText(
            "* 我们会尽力采取各种安全技术保护您的个人信息，未经您的" +
                    "同意，我们不会从第三方获取、共享或对外提供您的信息；")
        span.appendText("\n")
        span.appendText("\n")
        span.appendText("* 您可以访问、更正、删除您的个人信息，" +
                "我们提供意见反馈功能入口。如您已阅读并同意政策，请点击“同意”，开始使用我们的产品和服务。")
        span.appendText("\n")
        // The next heading embeds the app name from the app_name string resource, read through the
        // activity each time the text is built.
        span.appendText("\n")
        // 开始样式文本
        span.appendLink(
            "${activity.getString(R.string.app_name)}稍后会向您申请获取相关权限，在此，我们会对一些重要权限做说明，请您仔细审阅并理解。",
            PermissionNoticeSpan
        )
        span.appendText("\n")
        span.appendText("\n")
        // The permission bullets appear in the order they are appended, after the permission
        // heading.
        span.appendText("* 我们会申请存储空间权限信息，申请该权限是为了获取本地音乐，提供应用功能服务；")
        span.appendText("\n")
        span.appendText("\n")
        span.appendText("* 我们会申请读取设备信息，申请该权限是为了对用户进行标识区分。")
        span.appendText("\n")
        span.appendText("\n")
        // 开始样式文本
        span.appendLink(
            "我们尊重您的选择权，您可以访问、更正、管理您的授权。",
            ChoiceRightsNoticeSpan
        )
    }
}
