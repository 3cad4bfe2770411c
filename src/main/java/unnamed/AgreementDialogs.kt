/*
 * Builds and shows a set of modal dialogs: the privacy agreement flow, permission notices, sheet
 * naming, creation and deletion prompts, a gender picker, confirmation boxes and an embedded web
 * page. The agreement dialogs read the global AgreementState flags at each step, so one
 * process-wide mode picks the dialog style, the welcome and intro texts, whether the permission
 * list is filled and what the decline button does. Declining the first agreement dialog can lead
 * to a confirm dialog and from there to a second agreement dialog that only offers exit, so along
 * that path the user ends by agreeing or by finishing the activity. Most helpers inflate a layout,
 * wire click handlers that dismiss the dialog around a caller callback, then show it; several hand
 * the caller a dismiss function instead so the caller decides when to close. The one piece of
 * shared state is the storage-notice dialog field, written by the customer dialog and dismissed
 * from the permission result.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.allen.library.shape.ShapeTextView
import com.obsadex.play.databinding.DialogAgreementStrictModeBinding
import com.obsadex.play.databinding.DialogCreateRingBellBinding
import com.obsadex.play.databinding.DialogRejectPermissionTipsBinding
import com.obsadex.play.databinding.DialogSexBinding
import com.obsadex.play.databinding.DialogYinsiConfirmBinding
import com.obsadex.play.databinding.DialogYinsiNewBinding
import com.obsadex.play.ui.main.AgreementAdapter
import com.obsadex.play.ui.main.AgreementModel
import com.cssq.base.base.AdBaseActivity
import com.cssq.base.util.ToastUtil
import com.hncj.android.ad.repository.localcache.AdConfigCache
import com.permissionx.guolindev.PermissionX
import com.whcy.musicfree.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

/**
 * SetTextI18n is suppressed for the whole object because many texts are built by concatenating the
 * app name and business id into literal strings and set directly on views.
 */
@SuppressLint("SetTextI18n")
object AgreementDialogs {

    /**
     * Shows the first agreement dialog and returns it. onAllowClick runs only after the user has
     * ticked the agreement control and tapped agree, and isCanExit decides whether declining
     * offers a second chance or finishes the activity at once.
     */
    fun showAgreementDialog(
        activity: FragmentActivity,
        isCanExit: Boolean,
        onAllowClick: () -> Unit
    ): Dialog {
        // Bottom-sheet mode uses its own style; the show listener below pins that window to the
        // bottom, so both choices must stay in step when modes change.
        val dialog = if (AgreementState.isBottomSheetMode()) {
            Dialog(activity, R.style.PrivacyBottomDialog)
        } else {
            Dialog(activity, R.style.NewADDialogStyle)
        }

        val dataBinding = DialogAgreementStrictModeBinding.inflate(activity.layoutInflater)
        // The business id appears only in the welcome line; when it is empty the whole block is
        // skipped and the welcome view keeps the text its layout gives it.
        var businessName = AdConfigCache.businessId
        if (businessName.isEmpty()) {
            businessName = ""
        }

        if (businessName.isNotEmpty()) {
            // Branches are tried top-down and the first true flag wins, so a state that reports
            // both simple mode and group E gets the simple-mode greeting; keep this order in mind
            // when adding groups. For example, with app name "X" and business id "7" the fallback
            // branch yields the greeting ending in "X（7）".
            dataBinding.tvWelcome.text = when {
                AgreementState.isSimpleMode() -> "感谢您的信任和使用(${businessName})"
                AgreementState.isGroupH() -> "感谢您的信任和使用(${businessName})"
                AgreementState.isGroupE() -> "欢迎使用${activity.getString(com.qq.e.R.string.app_name)}(${businessName})"
                AgreementState.isGroupL() || AgreementState.isGroupG() -> "欢迎进入${activity.getString(com.qq.e.R.string.app_name)}应用！(${businessName})"
                AgreementState.isGroupI() || AgreementState.isGroupF() -> "欢迎您使用${activity.getString(com.qq.e.R.string.app_name)}(${businessName})："
                AgreementState.isGroupS() || AgreementState.isChild() -> "亲爱的用户（${businessName}）!"
                AgreementState.isMinor() -> "欢迎您使用${activity.getString(com.qq.e.R.string.app_name)}!（${businessName}）："
                AgreementState.isVip() -> "尊敬的用户伙伴（${businessName}）!"
                AgreementState.isBottomSheetMode() -> "感谢您信任并使用${activity.getString(com.qq.e.R.string.app_name)}!（${businessName}）"
                else -> "欢迎来到${activity.getString(com.qq.e.R.string.app_name)}（${businessName}）"
            }
        }

        // Group E also overrides a title view looked up by a base-library id; the ?. skips the
        // assignment when the layout has no such view.
        if (AgreementState.isGroupE()) {
            dataBinding.root.findViewById<TextView>(com.cssq.base.R.id.tv_title)?.text =
                "欢迎来到${activity.getString(com.qq.e.R.string.app_name)}"
        }

        // Four branches build styled text through HtmlBuilder with a mode-specific builder,
        // must-check mode leaves the intro empty, and the rest get plain strings. First match wins
        // here too, so a state that is both child mode and group F gets the built child text, not
        // the group F sentence.
        dataBinding.tvIntro.text =when {
            AgreementState.isSimpleMode() ->
                HtmlBuilder.build(SimpleModeIntroBuilder(activity))
            AgreementState.isGroupH() ->
                HtmlBuilder.build(GroupHIntroBuilder(activity))
            AgreementState.isMustCheck() -> ""

            AgreementState.isChild() ->
                HtmlBuilder.build(AgreementSpanBuilder(activity))

            AgreementState.isGroupF() -> "在您使用${activity.getString(com.qq.e.R.string.app_name)}提供的服务时，我们将在您阅读完毕并同意相关协议之后，按照更新后隐私政策的规定收集、使用及共享您的个人信息。我们希望通过隐私政策向您介绍我们如何收集、处理、使用您的个人信息。"
            AgreementState.isGroupL() || AgreementState.isGroupG() -> "为了${activity.getString(com.qq.e.R.string.app_name)}的正常运行，APP需要联网并产生数据流量，流量费用具体请资讯当地运营商在提供基本业务功能的基础上，为了给用户提供更好的用户体验xxxAPP需要申请获取各个扩展业务功能所必要的个人信息。关于使用个人信息规则，详细请查看隐私政策。\n" + "${activity.getString(com.qq.e.R.string.app_name)}在使用过程中主要业务场景及改场景下会弹出权限的设备信息，您选择可以点击拒绝，但是会影响该权限相关业务场景下功能的使用！"
            AgreementState.isGroupE() -> "请您在使用我们的服务前仔细阅读“用户服务协议”与“隐私政策”\n" +

                    "根据“常见类型移动互联网应用程序必要个人信息范围规定”，本APP属于实用工具类，需提供设备信息和xx信息后即可使用基本功能服务。保护用户隐私是我们的一项基本原则，在为您提供服务的同时，我们需要使用您的个人信息，您可查阅隐私政策了解我们使用您个人信息的情况。请您知悉，您同意隐私政策仅代表您已经了解应用提供的功能，并不代表您已经同意我们可以收集您的非必要个人信息，非必要个人信息比如权限的使用会根据您使用我们APP过程中的授权情况单独征求您的同意。"

            AgreementState.isMinor() ->
                HtmlBuilder.build(PrivacyPolicyIntroBuilder(activity))

            AgreementState.isVip() ->
                HtmlBuilder.build(VipIntroBuilder(activity))

            else -> "我们依据最新的法律,向您说明${activity.getString(com.qq.e.R.string.app_name)}APP的隐私政策,特向您推送本提示。请您阅读并充分理解相关条款。"
        }
        // LinkMovementMethod makes the clickable spans produced by HtmlBuilder respond to taps;
        // the transparent highlight removes the colour drawn behind a tapped link.
        dataBinding.tvIntro.movementMethod = LinkMovementMethod.getInstance()
        dataBinding.tvIntro.highlightColor = android.graphics.Color.TRANSPARENT

        // The permission heading is blank in must-check mode, matching the empty intro and the
        // unfilled list below.
        dataBinding.tvPermissionTip.text = when {
            AgreementState.isMustCheck() -> ""
            AgreementState.isVip() -> "读取${activity.getString(com.qq.e.R.string.app_name)}权限信息时为了${activity.getString(com.qq.e.R.string.app_name)}，提供区域化功能服务"
            else -> "${activity.getString(com.qq.e.R.string.app_name)}软件稍后将向您申请获取相关权限，在此，我们对一些重要权限的使用作出解释说明，请您仔细阅读并充分理解。"
        }

        // The four-row permission explanation list is built only outside the six listed modes; in
        // those modes the RecyclerView gets no adapter and so shows no rows.
        if (!AgreementState.isMustCheck() && !AgreementState.isChild() && !AgreementState.isMinor() && !AgreementState.isVip() && !AgreementState.isRestricted() && !AgreementState.isBottomSheetMode()) {
            dataBinding.rvPermissions.apply {
                // Disabling nested scrolling keeps the list from handing its scroll deltas to a
                // nested-scrolling parent.
                setNestedScrollingEnabled(false)
                layoutManager = LinearLayoutManager(activity)
                val itemDecoration =
                    HorizontalDividerItemDecoration.Builder(activity).m(DimenUtils.dp(8)).j(0).p()
                addItemDecoration(itemDecoration)
            }
            // Each AgreementModel pairs an icon resource with its explanation text; the adapter
            // receives the whole list once through setList, after all rows are added.
            val adapter = AgreementAdapter()
            dataBinding.rvPermissions.adapter = adapter
            val agreementBeans = ArrayList<AgreementModel>()
            // Rows appear in insertion order: browse-only mode with device data, then storage,
            // camera and device identity.
            agreementBeans.add(
                AgreementModel(
                    R.drawable.icon_permission_phone,
                    "我们为您提供了「仅浏览」模式，该模式下，您无需注册、登录本软件即可以游客模式浏览内容。此种情况下，我们仍可能收集您的设备信息，包括设备型号、唯一设备标识符如IMEI/IMSI信息、设备MAC地址、软件安装列表、软件版本号等）、日志信息，并根据不同使用场景所需获取相关权限；"
                )
            )
            agreementBeans.add(
                AgreementModel(
                    R.drawable.icon_permission_strorage,
                    "读取存储空间是为了获取缓存信息、头像设置、保存分享图片，实现android软件功能。"
                )
            )
            agreementBeans.add(
                AgreementModel(
                    R.drawable.icon_permission_camera,
                    "读取摄像头是用于头像设置，实现android软件功能。"
                )
            )
            agreementBeans.add(
                AgreementModel(
                    R.drawable.icon_permission_phone_state,
                    "读取设备信息是为了对用户进行标识区分。"
                )
            )
            adapter.setList(agreementBeans)
        }

        // Unlike the intro, this text is built in every mode, and its builder is given the binding
        // as well as the activity.
        dataBinding.tvAgreement.text = HtmlBuilder.build(AgreementDialogSpanBuilder(dataBinding, activity))

        dataBinding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        dataBinding.tvAgreement.highlightColor = Color.TRANSPARENT

        // Agreeing requires a prior tick. In must-check mode the tick is a separate checkbox found
        // by id; if the layout lacks it the tap does nothing at all, and the return keeps the
        // regular cbAgree check from running. In other modes cbAgree decides. The callback runs
        // before dismiss, so onAllowClick sees the dialog still showing.
        dataBinding.tvAgree.setOnClickListener {
            if (AgreementState.isMustCheck()) {
                val chk =
                    dataBinding.root.findViewById<CheckBox>(R.id.must_check_box)
                if (chk != null) {
                    if (chk.isChecked) {
                        onAllowClick()
                        dialog.dismiss()
                    } else {
                        ToastUtil.showShort("请先阅读并同意协议")
                    }
                }
                return@setOnClickListener
            }
            if (dataBinding.cbAgree.isChecked) {
                onAllowClick()
                dialog.dismiss()
            } else {
                ToastUtil.showShort("请先阅读并同意协议")
            }
        }

        // Decline order: an app that is already finishing just finishes the activity; outside the
        // five listed modes, isCanExit true swaps this dialog for the confirm dialog and false
        // finishes; in those five modes it finishes. The trailing dismiss repeats the one in the
        // swap branch, which has no further effect on a closed dialog, and closes the dialog in
        // the finish branches.
        dataBinding.tvDisagree.setOnClickListener {
            if (AppStateHelper.isAppFinishing()) {
                activity.finish()
            } else if (!AgreementState.isChild() && !AgreementState.isMinor() && !AgreementState.isVip() && !AgreementState.isRestricted() && !AgreementState.isBottomSheetMode()) {
                if (isCanExit) {
                    dialog.dismiss()
                    showPrivacyConfirmDialog(activity, onAllowClick)
                } else {
                    activity.finish()
                }
            } else {
                activity.finish()
            }
            dialog.dismiss()
        }
        // When exiting is not allowed the decline button is relabelled to match the finish action
        // it now performs.
        if (!isCanExit) dataBinding.tvDisagree.text = "退出"
        dialog.setContentView(dataBinding.root)
        // Size is applied in the show listener, once the window is shown: bottom-sheet mode gets
        // full width, content height and bottom gravity; other modes fill the screen in both
        // directions.
        dialog.setOnShowListener {
            if (AgreementState.isBottomSheetMode()) {
                dialog.window?.apply {
                    setGravity(Gravity.BOTTOM)
                    setLayout(
                        android.view.WindowManager.LayoutParams.MATCH_PARENT,
                        android.view.WindowManager.LayoutParams.WRAP_CONTENT
                    )
                }
            } else {
                dialog.window?.setLayout(
                    android.view.WindowManager.LayoutParams.MATCH_PARENT,
                    android.view.WindowManager.LayoutParams.MATCH_PARENT
                )
            }
        }
        // With outside taps and back both disabled, the only ways out are the agree and decline
        // buttons.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * The second-chance dialog after a decline. Agreeing runs the same onAllowClick; reviewing
     * reopens the agreement as showNewPrivacyDialog with isCanExit false, so declining that one
     * finishes the activity instead of coming back here. Trace: first dialog with true, decline,
     * this dialog, review, new dialog with false, decline, activity finished.
     */
    private fun showPrivacyConfirmDialog(
        activity: FragmentActivity,
        onAllowClick: () -> Unit
    ): Dialog {
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        val dataBinding = DialogYinsiConfirmBinding.inflate(activity.layoutInflater)
        // The if-else picks either "" or the whole concatenation, since the + belongs to the else
        // branch; in must-check mode the content is empty.
        dataBinding.tvContent.text =
            if (AgreementState.isMustCheck()) "" else "您需要同意本隐私政策才能继续使用" + activity.getString(
                com.qq.e.R.string.app_name
            )
        // onAllowClick runs before dismiss; the caller in the decline handler discards the
        // returned dialog.
        dataBinding.tvAgree.setOnClickListener {
            onAllowClick()
            dialog.dismiss()
        }
        // The new agreement dialog is shown before this one is dismissed, so there is no moment
        // with neither on screen.
        dataBinding.tvReview.setOnClickListener {
            showNewPrivacyDialog(activity, false, onAllowClick)
            dialog.dismiss()
        }
        dialog.setContentView(dataBinding.root)
        dialog.setOnShowListener {
            dialog.window?.setLayout(
                android.view.WindowManager.LayoutParams.MATCH_PARENT,
                android.view.WindowManager.LayoutParams.MATCH_PARENT
            )
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * Second agreement dialog, reached from the confirm dialog with isCanExit false and also
     * public. It follows the same mode rules as showAgreementDialog for style, welcome, intro,
     * permission tip and list, but has a group P greeting, no group E intro, a plain agreement
     * sentence in simple mode, an agree button that ticks the box itself, and no finishing-app
     * check on decline.
     */
    fun showNewPrivacyDialog(
        activity: FragmentActivity,
        isCanExit: Boolean,
        onAllowClick: () -> Unit
    ): Dialog {
        val dialog = if (AgreementState.isBottomSheetMode()) {
            Dialog(activity, R.style.PrivacyBottomDialog)
        } else {
            Dialog(activity, R.style.NewADDialogStyle)
        }

        val dataBinding = DialogYinsiNewBinding.inflate(activity.layoutInflater)
        var businessName = AdConfigCache.businessId
        if (businessName.isEmpty()) {
            businessName = ""
        }

        if (businessName.isNotEmpty()) {
            // As in the first dialog the first true flag wins; here group P and group E share one
            // greeting form.
            dataBinding.tvWelcome.text = when {
                AgreementState.isSimpleMode() -> "感谢您的信任和使用(${businessName})"
                AgreementState.isGroupH() -> "感谢您的信任和使用(${businessName})"
                AgreementState.isGroupL() || AgreementState.isGroupG() -> "欢迎进入${activity.getString(com.qq.e.R.string.app_name)}应用！(${businessName})"
                AgreementState.isGroupI() -> "欢迎您使用${activity.getString(com.qq.e.R.string.app_name)}(${businessName})："
                AgreementState.isGroupP() -> "欢迎使用${activity.getString(com.qq.e.R.string.app_name)}(${businessName})："
                AgreementState.isGroupE() -> "欢迎使用${activity.getString(com.qq.e.R.string.app_name)}(${businessName})："
                AgreementState.isGroupF() -> "欢迎您使用${activity.getString(com.qq.e.R.string.app_name)}(${businessName})："
                AgreementState.isGroupS() || AgreementState.isChild() -> "亲爱的用户（${businessName}）!"
                AgreementState.isMinor() -> "欢迎您使用${activity.getString(com.qq.e.R.string.app_name)}!（${businessName}）："
                AgreementState.isVip() -> "尊敬的用户伙伴（${businessName}）!"
                AgreementState.isBottomSheetMode() -> "感谢您信任并使用${activity.getString(com.qq.e.R.string.app_name)}!（${businessName}）"
                else -> "欢迎来到${activity.getString(com.qq.e.R.string.app_name)}（${businessName}）"
            }
        }

        if (AgreementState.isGroupE()) {
            dataBinding.root.findViewById<TextView>(com.cssq.base.R.id.tv_title)?.text =
                "欢迎来到${activity.getString(com.qq.e.R.string.app_name)}"
        }

        // Group E has no branch here and falls through to the generic notice, unlike in
        // showAgreementDialog.
        dataBinding.tvIntro.text = when {
            AgreementState.isSimpleMode() ->
                HtmlBuilder.build(SimpleModeIntroBuilder(activity))
            AgreementState.isGroupH() ->
                HtmlBuilder.build(GroupHIntroBuilder(activity))
            AgreementState.isMustCheck() -> ""
            AgreementState.isChild() ->
                HtmlBuilder.build(AgreementSpanBuilder(activity))
            AgreementState.isGroupF() -> "在您使用${activity.getString(com.qq.e.R.string.app_name)}提供的服务时，我们将在您阅读完毕并同意相关协议之后，按照更新后隐私政策的规定收集、使用及共享您的个人信息。我们希望通过隐私政策向您介绍我们如何收集、处理、使用您的个人信息。"
            AgreementState.isGroupL() || AgreementState.isGroupG() -> "为了${activity.getString(com.qq.e.R.string.app_name)}的正常运行，APP需要联网并产生数据流量，流量费用具体请资讯当地运营商在提供基本业务功能的基础上，为了给用户提供更好的用户体验${activity.getString(com.qq.e.R.string.app_name)}需要申请获取各个扩展业务功能所必要的个人信息。关于使用个人信息规则，详细请查看隐私政策。\n" + "${activity.getString(com.qq.e.R.string.app_name)}在使用过程中主要业务场景及改场景下会弹出权限的设备信息，您选择可以点击拒绝，但是会影响该权限相关业务场景下功能的使用！"
            AgreementState.isMinor() ->
                HtmlBuilder.build(PrivacyPolicyIntroBuilder(activity))

            AgreementState.isVip() ->
                HtmlBuilder.build(VipIntroBuilder(activity))

            else -> "我们依据最新的法律,向您说明${activity.getString(com.qq.e.R.string.app_name)}APP的隐私政策,特向您推送本提示。请您阅读并充分理解相关条款。"
        }
        dataBinding.tvIntro.movementMethod = LinkMovementMethod.getInstance()
        dataBinding.tvIntro.highlightColor = android.graphics.Color.TRANSPARENT

        dataBinding.tvPermissionTip.text = when {
            AgreementState.isMustCheck() -> ""
            AgreementState.isVip() -> "读取${activity.getString(com.qq.e.R.string.app_name)}权限信息时为了${activity.getString(com.qq.e.R.string.app_name)}，提供区域化功能服务"
            else -> "${activity.getString(com.qq.e.R.string.app_name)}软件稍后将向您申请获取相关权限，在此，我们对一些重要权限的使用作出解释说明，请您仔细阅读并充分理解。"
        }

        if (!AgreementState.isMustCheck() && !AgreementState.isChild() && !AgreementState.isMinor() && !AgreementState.isVip() && !AgreementState.isRestricted() && !AgreementState.isBottomSheetMode()) {
            dataBinding.rvPermissions.apply {
                setNestedScrollingEnabled(false)
                layoutManager = LinearLayoutManager(activity)
                val itemDecoration =
                    HorizontalDividerItemDecoration.Builder(activity).m(DimenUtils.dp(8)).j(0).p()
                addItemDecoration(itemDecoration)
            }
            val adapter = AgreementAdapter()
            dataBinding.rvPermissions.adapter = adapter
            val agreementBeans = ArrayList<AgreementModel>()
            agreementBeans.add(
                AgreementModel(
                    R.drawable.icon_permission_phone,
                    "我们为您提供了「仅浏览」模式，该模式下，您无需注册、登录本软件即可以游客模式浏览内容。此种情况下，我们仍可能收集您的设备信息，包括设备型号、唯一设备标识符如IMEI/IMSI信息、设备MAC地址、软件安装列表、软件版本号等）、日志信息，并根据不同使用场景所需获取相关权限；"
                )
            )
            agreementBeans.add(
                AgreementModel(
                    R.drawable.icon_permission_strorage,
                    "读取存储空间是为了获取缓存信息、头像设置、保存分享图片，实现android软件功能。"
                )
            )
            agreementBeans.add(
                AgreementModel(
                    R.drawable.icon_permission_camera,
                    "读取摄像头是用于头像设置，实现android软件功能。"
                )
            )
            agreementBeans.add(
                AgreementModel(
                    R.drawable.icon_permission_phone_state,
                    "读取设备信息是为了对用户进行标识区分。"
                )
            )
            adapter.setList(agreementBeans)
        }

        // Simple mode shows a fixed sentence without links; other modes build the text with
        // AgreementBodyBuilder rather than the binding-based builder of the first dialog.
        dataBinding.tvAgreement.text = if (AgreementState.isSimpleMode()) {
            "请您在点击之前仔细阅读并充分理解相关条款，方便您了解自己的相关权利。"
        } else {
            HtmlBuilder.build(AgreementBodyBuilder(activity))
        }

        dataBinding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        dataBinding.tvAgreement.highlightColor = Color.TRANSPARENT

        // Agree marks the consent control itself: in must-check mode the image is set selected
        // (skipped if the view is absent) and otherwise cbAgree is checked through its
        // two-argument setChecked. So, unlike the first dialog, agreeing never needs a prior tick.
        dataBinding.tvAgree.setOnClickListener {
            if (AgreementState.isMustCheck()) {
                val iv = dataBinding.root.findViewById<android.widget.ImageView>(R.id.must_check_iv)
                iv?.isSelected = true
            } else {
                dataBinding.cbAgree.setChecked(true, true)
            }
            // The callback and dismissal wait 700 ms after the checkbox or image is set as
            // selected, so the user sees the tick before the dialog closes; a second tap inside
            // that window finds the dialog closed and does nothing.
            dataBinding.tvAgree.postDelayed({
                // The check also stops the callback when the decline button closed the dialog
                // during the delay.
                if (dialog.isShowing) {
                    onAllowClick()
                    dialog.dismiss()
                }
            }, 700L)
        }

        // Tapping the checkbox forwards to the agree button, so the box ends up checked and the
        // delayed agree starts; the checkbox cannot be used to untick.
        dataBinding.cbAgree.setOnClickListener {
            dataBinding.tvAgree.performClick()
        }

        // Decline finishes the activity in the five listed modes; otherwise isCanExit picks the
        // confirm dialog or finishing. There is no finishing-app check before this, and the
        // trailing dismiss behaves as in the first dialog.
        dataBinding.tvDisagree.setOnClickListener {
            if (AgreementState.isChild() || AgreementState.isMinor() || AgreementState.isVip() || AgreementState.isRestricted() || AgreementState.isBottomSheetMode()) {
                activity.finish()
            } else {
                if (isCanExit) {
                    dialog.dismiss()
                    showPrivacyConfirmDialog(activity, onAllowClick)
                } else {
                    activity.finish()
                }
            }
            dialog.dismiss()
        }
        // On the path from the confirm dialog isCanExit is false, so the button is relabelled
        // there.
        if (!isCanExit) dataBinding.tvDisagree.text = "退出"
        dialog.setContentView(dataBinding.root)
        dialog.setOnShowListener {
            if (AgreementState.isBottomSheetMode()) {
                dialog.window?.apply {
                    setGravity(Gravity.BOTTOM)
                    setLayout(
                        android.view.WindowManager.LayoutParams.MATCH_PARENT,
                        android.view.WindowManager.LayoutParams.WRAP_CONTENT
                    )
                }
            } else {
                dialog.window?.setLayout(
                    android.view.WindowManager.LayoutParams.MATCH_PARENT,
                    android.view.WindowManager.LayoutParams.MATCH_PARENT
                )
            }
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * Notice shown after a permission is refused: cancel only closes, confirm runs onConfirm and
     * then closes, and neither back nor outside taps dismiss it.
     */
    fun showRejectPermissionDialog(activity: Activity, onConfirm: () -> Unit): Dialog {
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        val dataBinding = DialogRejectPermissionTipsBinding.inflate(activity.layoutInflater)
        dataBinding.tvCancel.click { dialog.dismiss() }
        dataBinding.tvConfirm.click {
            onConfirm()
            dialog.dismiss()
        }

        // Only group L changes the look: the content container and text switch to start alignment,
        // and a parsed colour is applied through the confirm button's shape builder chain, which
        // ?. skips when the button has no builder.
        if (AgreementState.isGroupL()) {
            dataBinding.llContent.gravity = Gravity.START
            dataBinding.tvContent.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            dataBinding.tvConfirm.shapeBuilder?.C(android.graphics.Color.parseColor("#007bff"))
                ?.e(dataBinding.tvConfirm)
        }

        dialog.setContentView(dataBinding.root)
        dialog.setOnShowListener {
            dialog.window?.setLayout(
                android.view.WindowManager.LayoutParams.MATCH_PARENT,
                android.view.WindowManager.LayoutParams.MATCH_PARENT
            )
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * Rename prompt whose confirm hands the trimmed text and a dismiss function to onConfirm, so
     * the dialog stays open until the caller invokes that function.
     */
    fun showRenameSheet(activity: Activity, onConfirm: (String, () -> Unit) -> Unit) {
        val dialog = CommonDialog(activity)
        val contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_rename_sheet, null)

        // The edit text is used without a null check, so the layout must contain must_name_et; the
        // other three views are optional through ?.
        val et = contentView.findViewById<EditText>(R.id.must_name_et)
        val confirmAny = contentView.findViewById<View>(R.id.must_confirm_any)
        val cancelAny = contentView.findViewById<View>(R.id.must_cancel_any)
        val clearBtn = contentView.findViewById<ImageView>(R.id.img_et_clear)

        clearBtn?.setOnClickListener {
            et.setText("")
        }

        // On every text change the group and clear-button rows are hidden when the field is empty
        // and shown otherwise; until the first change they keep their layout visibility. Both are
        // looked up by id each time, so the layout must contain them.
        et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (s.isNullOrEmpty()) {
                    contentView.findViewById<View>(R.id.ll_rename_group).gone()
                    contentView.findViewById<View>(R.id.ll_rename_et_clear).gone()
                } else {
                    contentView.findViewById<View>(R.id.ll_rename_group).visible()
                    contentView.findViewById<View>(R.id.ll_rename_et_clear).visible()
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })

        // The top cancel icon gets a listener only in group G or bottom-sheet mode; in other modes
        // this code leaves it without one.
        if (AgreementState.isGroupG() || AgreementState.isBottomSheetMode()) {
            contentView.findViewById<View>(R.id.iv_cancel_any)?.setOnClickListener {
                dialog.dismiss()
            }
        }

        confirmAny?.let { v ->
            v.click {
                // For example "  Road trip " is passed as "Road trip"; whitespace-only input
                // becomes an empty string, which is passed on as well.
                val newName = et.text.toString().trim()
                onConfirm(newName) { dialog.dismiss() }
            }
        }
        cancelAny?.let { v -> v.click { dialog.dismiss() } }

        // Back closes the sheet, outside taps do not; neither path calls onConfirm.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(contentView)
        // Showing on a finishing activity can fail with a window token error, so the sheet is
        // skipped in that case.
        if (!activity.isFinishing) dialog.show()
    }

    /**
     * Confirm closes first and then runs onCompleted, so the callback starts with the dialog gone;
     * cancel and the optional close icon only dismiss, and back is disabled.
     */
    fun showDeleteHistoryConfirm(activity: Activity, onCompleted: () -> Unit): Dialog {
        val dialog = CommonDialog(activity)
        val contentView =
            LayoutInflater.from(activity).inflate(R.layout.dialog_delete_history_confirm, null)
        val tvSure = contentView.findViewById<TextView>(R.id.tv_sure)
        val tvCancel = contentView.findViewById<TextView>(com.cssq.base.R.id.tv_cancel)
        contentView.findViewById<View>(com.cssq.base.R.id.iv_close)?.click {
            dialog.dismiss()
        }
        tvSure.setOnClickListener {
            dialog.dismiss()
            onCompleted()
        }
        tvCancel.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(contentView)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * Offer dialog with three exits: close dismisses and then calls onClose, while confirm and
     * cancel do not close by themselves but pass a dismiss function to onConfirm and onCancel so
     * the caller closes it when ready. Back closes it without any callback, and it is shown only
     * if the activity is not finishing.
     */
    fun showEquityDialog(
        activity: Activity,
        onConfirm: (() -> Unit) -> Unit,
        onCancel: (() -> Unit) -> Unit,
        onClose: () -> Unit
    ) {
        val dialog = CommonDialog(activity)
        val contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_equity, null)
        val closeAny = contentView.findViewById<View>(R.id.must_close_any)
        val confirmAny = contentView.findViewById<View>(R.id.must_confirm_any)
        val cancelAny = contentView.findViewById<View>(R.id.must_cancel_any)
        closeAny?.let { v ->
            v.click {
                dialog.dismiss()
                onClose()
            }
        }
        confirmAny?.let { v ->
            v.click {
                onConfirm {
                    dialog.dismiss()
                }
            }
        }
        cancelAny?.let { v ->
            v.click {
                onCancel {
                    dialog.dismiss()
                }
            }
        }
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(contentView)
        if (!activity.isFinishing) dialog.show()
    }

    /**
     * The member-privilege offer is the equity dialog: receive and praise each get the dismiss
     * callback, cancel closes it first.
     */
    fun showMemberPrivilegeRecommendDialog(
        activity: Activity,
        onReceive: (() -> Unit) -> Unit,
        onPraiseClick: (() -> Unit) -> Unit,
        onCancel: () -> Unit
    ) = showEquityDialog(activity, onReceive, onPraiseClick, onCancel)

    /**
     * Two-option gender picker: the choice lives in the local type (1 or 2), captured and updated
     * by the option handlers, and only confirm reports it through block. Close, back and outside
     * taps discard the choice.
     */
    fun showSexSelectionDialog(
        activity: FragmentActivity,
        strSex: String,
        block: (Int) -> Unit
    ): Dialog {
        val dialog = Dialog(activity, com.cssq.base.R.style.NormalDialogStyle)
        val dataBinding = DialogSexBinding.inflate(activity.layoutInflater)

        // Only the exact string "男" starts on 1; any other value, including an empty string,
        // starts on 2.
        var type = if (strSex == "男") 1 else 2

        applySexSelection(dataBinding, type)

        dataBinding.ivClose.setOnClickListener {
            dialog.dismiss()
        }

        dataBinding.tvMale.setOnClickListener {
            type = 1
            applySexSelection(dataBinding, 1)
        }

        dataBinding.tvFemale.setOnClickListener {
            type = 2
            applySexSelection(dataBinding, 2)
        }

        dataBinding.tvConfirm.setOnClickListener {
            block(type)
            dialog.dismiss()
        }

        dialog.setContentView(dataBinding.root)
        // Size is set on the window attributes before show: full width and content height;
        // reassigning attributes applies the change.
        dialog.window?.let {
            it.attributes.apply {
                width = android.view.WindowManager.LayoutParams.MATCH_PARENT
                height = android.view.WindowManager.LayoutParams.WRAP_CONTENT
                it.attributes = this
            }
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
        return dialog
    }
    /**
     * Restyles both options for the given choice: for 1 the male view gets the two colours that 2
     * gives the female view, and the other view gets the remaining pair, so the two states mirror
     * each other. Values other than 1 and 2 change nothing.
     */
    private fun applySexSelection(dataBinding: DialogSexBinding, sex: Int) {
        when (sex) {
            1 -> {
                dataBinding.tvMale.shapeBuilder?.D("#6FD593".toColorOrDefault())
                    ?.C("#FFFFFF".toColorOrDefault())?.e(dataBinding.tvMale)
                dataBinding.tvFemale.shapeBuilder?.D("#00000000".toColorOrDefault())
                    ?.C("#F4F4F4".toColorOrDefault())?.e(dataBinding.tvFemale)
            }

            2 -> {
                dataBinding.tvMale.shapeBuilder?.D("#00000000".toColorOrDefault())
                    ?.C("#F4F4F4".toColorOrDefault())?.e(dataBinding.tvMale)
                dataBinding.tvFemale.shapeBuilder?.D("#6FD593".toColorOrDefault())
                    ?.C("#FFFFFF".toColorOrDefault())?.e(dataBinding.tvFemale)
            }
        }
    }


    /**
     * Same flow as showRenameSheet on the create layout, reusing the same view ids, so this layout
     * must define them too; the name is trimmed and the caller decides when to dismiss.
     */
    fun showCreateSheet(activity: Activity, onConfirm: (String, () -> Unit) -> Unit) {
        val dialog = CommonDialog(activity)
        val contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_create_sheet, null)

        val et = contentView.findViewById<EditText>(R.id.must_name_et)
        val confirmAny = contentView.findViewById<View>(R.id.must_confirm_any)
        val cancelAny = contentView.findViewById<View>(R.id.must_cancel_any)
        val clearBtn = contentView.findViewById<ImageView>(R.id.img_et_clear)

        clearBtn?.setOnClickListener { et.setText("") }

        et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (s.isNullOrEmpty()) {
                    contentView.findViewById<View>(R.id.ll_rename_group).gone()
                    contentView.findViewById<View>(R.id.ll_rename_et_clear).gone()
                } else {
                    contentView.findViewById<View>(R.id.ll_rename_group).visible()
                    contentView.findViewById<View>(R.id.ll_rename_et_clear).visible()
                }
            }
            override fun afterTextChanged(p0: Editable?) {}
        })

        if (AgreementState.isGroupG() || AgreementState.isBottomSheetMode()) {
            contentView.findViewById<View>(R.id.iv_cancel_any)?.setOnClickListener {
                dialog.dismiss()
            }
        }

        confirmAny?.let { v ->
            v.click {
                val newName = et.text.toString().trim()
                onConfirm(newName) { dialog.dismiss() }
            }
        }
        cancelAny?.let { v -> v.click { dialog.dismiss() } }

        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(contentView)
        if (!activity.isFinishing) dialog.show()
    }

    /**
     * Forwards to showCreateSheet unchanged and, like it, returns nothing.
     */
    fun showCreateSheetDialog(activity: Activity, onConfirm: (String, () -> Unit) -> Unit) =
        showCreateSheet(activity, onConfirm)

    /**
     * Name dialog for a ring list: sure gets the raw text, and the dialog closes only when that
     * text is non-empty; back and outside taps are disabled.
     */
    fun showRingBellDialog(activity: AdBaseActivity<*, *>, sure: (name: String) -> Unit): Dialog {
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        val dataBinding = DialogCreateRingBellBinding.inflate(activity.layoutInflater)
        dataBinding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // After each edit the counter shows the current length over 15, e.g. three
                // characters show "3/15"; this listener only reports and does not shorten the
                // text.
                dataBinding.tvCount.text = "${s?.length ?: 0}/15"
            }
        })
        dataBinding.tvSure.setOnClickListener {
            val v = dataBinding.etName.text.toString()
            // Only an empty string is rejected; the text is not trimmed, so a name made of spaces
            // reaches sure unchanged.
            if (v.isEmpty()) {
                ToastUtil.showShort("请输入铃单名称")
            } else {
                sure(v)
                dialog.dismiss()
            }
        }
        dataBinding.tvCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setContentView(dataBinding.root)
        dialog.setOnShowListener {
            dialog.window?.setLayout(
                android.view.WindowManager.LayoutParams.MATCH_PARENT,
                android.view.WindowManager.LayoutParams.MATCH_PARENT
            )
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * Confirm runs onConfirm before closing, the reverse of the history dialogs; the cancel icon
     * and cancel button only close, and back closes too.
     */
    fun showDeleteSheet(activity: Activity, onConfirm: () -> Unit) {
        val dialog = CommonDialog(activity)
        val contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_sheet, null)
        contentView.findViewById<View>(R.id.iv_cancel_any)?.let { v ->
            v.click {
                dialog.dismiss()
            }
        }

        val confirmAny = contentView.findViewById<View>(R.id.must_confirm_any)
        val cancelAny = contentView.findViewById<View>(R.id.must_cancel_any)
        confirmAny?.let { v ->
            v.click {
                onConfirm()
                dialog.dismiss()
            }
        }
        cancelAny?.let { v ->
            v.click {
                dialog.dismiss()
            }
        }
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(contentView)
        if (!activity.isFinishing) dialog.show()
    }

    /**
     * Uses the same layout as showDeleteHistoryConfirm. content replaces the message only in VIP
     * mode, so in VIP mode the default empty content blanks the message, and in other modes the
     * argument is ignored.
     */
    fun showDeleteHistoryDialog(activity: Activity,content:String="", onCompleted: () -> Unit): Dialog {
        val dialog = CommonDialog(activity)
        val contentView =
            LayoutInflater.from(activity).inflate(R.layout.dialog_delete_history_confirm, null)
        val tvSure = contentView.findViewById<TextView>(R.id.tv_sure)
        val tvCancel = contentView.findViewById<TextView>(com.cssq.base.R.id.tv_cancel)
        if(AgreementState.isVip()){
           val title =  contentView.findViewById<TextView>(R.id.tv_dialog_content)
            title?.text=content
        }
        tvSure.setOnClickListener {
            dialog.dismiss()
            onCompleted()
        }
        tvCancel.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(contentView)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * Customer-service dialog: tapping copy shows a storage notice, asks for storage write
     * permission and, once granted, opens the QR image dialog and closes this one. The close icon,
     * back and outside taps close it.
     */
    fun showCustomerQqSafeDialog(activity: AdBaseActivity<*, *>): Dialog {
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        val view =
            LayoutInflater.from(activity).inflate(R.layout.dialog_customer_qq_safe, null)

        view.findViewById<android.widget.ImageView>(com.cssq.base.R.id.iv_close).setOnClickListener {
            dialog.dismiss()
        }

        view.findViewById<ShapeTextView>(R.id.tv_copy).setOnClickListener {
            // The notice goes into the shared storageDialog field so the permission callback,
            // which runs later, can dismiss it whatever the outcome.
            storageDialog = showPermissionTipDialog(
                if (AgreementState.isRestricted()) "存储权限使用说明" else "存储权限使用说明：",
                "为您提供客服功能服务",
                activity
            )
            PermissionX.init(activity).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request { allGranted, grantedList, deniedList ->
                storageDialog?.dismiss()
                if (allGranted) {
                    QrImageDialog(activity).setImage(R.drawable.iv_qw_qr)
                    dialog.dismiss()
                }

                // On refusal a toast appears only when the system would no longer show a
                // rationale, as after the user blocks further requests; otherwise nothing happens
                // and the user can tap again. The return just ends the lambda.
                if (!allGranted) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ToastUtil.showShort("未开启该应用存储权限，无法保存图片")
                        return@request
                    }
                }
            }
        }

        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
        return dialog
    }

    /** Contacting customer service is the customer QR dialog. */
    fun showContactDialog(activity: AdBaseActivity<*, *>): Dialog = showCustomerQqSafeDialog(activity)

    /**
     * Held by the singleton object across calls, so it keeps a reference to the notice built for
     * the most recent activity.
     */
    private var storageDialog : Dialog? = null

    /**
     * Generic confirm: a null tip keeps the layout's title; sure closes and then runs onCompleted,
     * cancel and close only close, and back is disabled. Title, sure, cancel and close are used
     * without null checks, so the layout must provide all four.
     */
    fun showCommonConfirmDialog(
        activity: Activity,
        tip: String?,
        onCompleted: () -> Unit

    ): Dialog {
        val dialog = CommonDialog(activity)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_common_confirm, null)
        val tvTitle = view.findViewById<TextView>(com.cssq.base.R.id.tv_title)
        val tvSure = view.findViewById<TextView>(R.id.tv_sure)
        val tvCancel = view.findViewById<TextView>(com.cssq.base.R.id.tv_cancel)
        val ivClose = view.findViewById<ImageView>(com.cssq.base.R.id.iv_close)
        tip?.let { tvTitle.text = it }
        tvSure.setOnClickListener {
            dialog.dismiss()
            onCompleted()
        }
        tvCancel.setOnClickListener { dialog.dismiss() }
        ivClose.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /** The common confirm dialog with the layout's own question. */
    fun showConfirmDialog(activity: Activity, onCompleted: () -> Unit): Dialog =
        showCommonConfirmDialog(activity, null, onCompleted)

    /**
     * Same pattern with a caller-given title and content; sure and cancel are the only ways out,
     * since back is disabled.
     */
    fun showTitleContentDialog(activity: Activity, title: String, content: String, onCompleted: () -> Unit): Dialog {
        val dialog = CommonDialog(activity)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_common, null)
        val tvTitle = view.findViewById<TextView>(R.id.tv_dialog_title)
        val tvContent = view.findViewById<TextView>(R.id.tv_dialog_content)
        val tvSure = view.findViewById<TextView>(R.id.tv_sure)
        val tvCanCel = view.findViewById<TextView>(com.cssq.base.R.id.tv_cancel)
        tvTitle.text = title
        tvContent.text = content
        tvSure.setOnClickListener {
            dialog.dismiss()
            onCompleted()
        }
        tvCanCel.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * Shows a remote page in a dialog for ordering a ringtone; isBeifeng picks between two pages,
     * passing videoId as the videoId parameter in one and as wno in the other. Only the close
     * button or the page, through the script bridge, closes it.
     */
    fun showOrderRingtoneDialog(
        activity: Activity,
        videoId: String,
        isBeifeng: Boolean = false,
    ): Dialog {
        val dialog = CommonDialog(activity)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_order_ringtone, null)
        val webView = view.findViewById<WebView>(R.id.web_view)
        val btnClose = view.findViewById<View>(R.id.but_close)
        btnClose.setOnClickListener {
            dialog.dismiss()
        }
        // Third-party cookies are enabled for this WebView instance, so cookies from sites other
        // than the loaded page can be stored and sent.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        // JavaScript, script-opened windows and DOM storage are on; the wide viewport with
        // overview mode zooms the page to fit its width; media may start without a user tap.
        webView.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            mediaPlaybackRequiresUserGesture = false
        }

        // The bridge is registered under a fixed name that page script calls; its close listener
        // dismisses the dialog, which then destroys the WebView through the dismiss listener.
        val jsBridge = JsBridge()
        jsBridge.setCloseListener { dialog.dismiss() }

        webView.addJavascriptInterface(jsBridge, "KuYinExt")
        webView.loadUrl(
            if (isBeifeng) {
                "https://vring.kuyin123.com/friend/PARTNER_ID_PLACEHOLDER?videoId=$videoId"
            } else {
                "https://iring.diyring.cc/friend/PARTNER_ID_PLACEHOLDER?wno=$videoId"
            }
        )
        // Destroying on dismiss releases the WebView with its scripts and playback; both the close
        // button and the bridge dismiss, so both paths end here.
        dialog.setOnDismissListener {
            webView.destroy()

        }
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }

    /**
     * Shows a titled notice that closes on a tap anywhere on its content, on back or on an outside
     * tap. It is returned so a caller can close it, as the customer dialog does after the
     * permission result.
     */
    fun showPermissionTipDialog(
        title: String,
        content: String,
        activity: AdBaseActivity<*, *>
    ): Dialog {
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_permissioni_tip, null)

        // Set content
        view.findViewById<TextView>(com.cssq.base.R.id.tv_title).text = title
        view.findViewById<TextView>(com.cssq.base.R.id.tv_content).text = content

        view.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()

        return dialog
    }
}
