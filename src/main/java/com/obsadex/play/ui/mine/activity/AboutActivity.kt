/*
 * Shows the About screen. It wires the privacy, user agreement and market rows, and picks a
 * back-button and title setup by AgreementState style. It loads an ExtraInfoLayout whose items
 * open WebViewActivity, and builds a version line from the app version, UrlConfig.versionTag and
 * AdSdk.versionInfo. initView runs the style branch first, then initExtraInfo, then the version
 * and name texts.
 */
package com.obsadex.play.ui.mine.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.obsadex.play.databinding.ActivityAboutBinding
import com.obsadex.play.ui.web.WebViewActivity
import com.cssq.base.base.AdBaseActivity
import com.cssq.base.base.BaseViewModel
import com.cssq.base.config.AppInfo
import com.gyf.immersionbar.ImmersionBar
import com.hncj.android.ad.core.sdk.AdSdk
import com.hncj.android.extrainfo.ExtraInfoHelper
import com.hncj.android.extrainfo.ExtraInfoLayout
import com.whcy.musicfree.R
import unnamed.AgreementState
import unnamed.AgreementDialogs
import unnamed.UrlConfig
import unnamed.clickNoRepeat

class AboutActivity : AdBaseActivity<BaseViewModel<*>, ActivityAboutBinding>() {

    /**
     * R.id.ll_update and R.id.extraInfoLayout are looked up as nullable views, so layouts without
     * them skip those features.
     */
    private fun initExtraInfo() {
        mDataBinding.run {


            cTvPrivacyPolicy.setOnClickListener {
                openPrivacyPolicy(it)
            }

            cTvUserPrivacyPolicy.setOnClickListener {
                openUserAgreement(it)
            }

            cTvAppMarket.setOnClickListener {
                openAppMarket(it)
            }

            findViewById<View?>(R.id.ll_update)?.clickNoRepeat {
                showToast("已是最新版")
            }

            val extraInfoLayout = root.findViewById<ExtraInfoLayout?>(R.id.extraInfoLayout)
            extraInfoLayout?.let {
                ExtraInfoHelper(it)
                    .load(lifecycleScope, UrlConfig.extraInfoAppId(), UrlConfig.extraInfoChannel()) {
                        // Items without a link do nothing; orEmpty only satisfies the non-null
                        // parameter.
                        if (it.link != null) WebViewActivity.start(
                            requireContext(),
                            it.link.orEmpty()
                        )
                    }
            }

        }

    }


    /**
     * Both agreement pages reuse WebViewActivity, passing the address under the "url" extra key.
     */
    private fun openUserAgreement(view: View) {
        val it = Intent(requireContext(), WebViewActivity::class.java)
        it.putExtra("url", UrlConfig.userAgreementUrl())
        startActivity(it)
    }

    private fun openPrivacyPolicy(view: View) {
        val it = Intent(requireContext(), WebViewActivity::class.java)
        it.putExtra("url", UrlConfig.privacyPolicyUrl())
        startActivity(it)
    }

    /**
     * The market row shows the customer QQ dialog from AgreementDialogs instead of starting an
     * activity.
     */
    private fun openAppMarket(view: View) {
        AgreementDialogs.showCustomerQqSafeDialog(this@AboutActivity)
    }


    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    override fun getLayoutId(): Int = R.layout.activity_about

    override fun initDataObserver() {
    }

    /**
     * Exactly one back-handling branch runs. The must-back style binds R.id.must_back_any. The
     * immersive style sets a light status-bar font and a black navigation bar, then binds iv_back.
     * Every other style fills the included title bar.
     */
    override fun initView() {
        if (AgreementState.isMustBackStyle()) {
            mDataBinding.root.findViewById<View?>(R.id.must_back_any)?.clickNoRepeat {
                finish()
            }
        } else if (AgreementState.isImmersiveStyle()) {
            ImmersionBar
                .with(this, false)
                .apply {
                    statusBarDarkFont(false)
                    navigationBarColorInt(Color.BLACK)
                    init()
                }
            // Immersive layouts must contain R.id.iv_back, otherwise the !! throws.
            val backView: View = fv(R.id.iv_back)!!
            backView.clickNoRepeat {
                finish()
            }
        } else {
            mDataBinding.includeTitle.tvTitle.text = "关于我们"
            mDataBinding.includeTitle.ivBack.setOnClickListener {
                onBackClicked(it)
            }
        }


        initExtraInfo()
        mDataBinding.run {
            // With version name 1.2.0, the five listed styles print the tag, then v1.2.0, then the
            // SDK info. The version-first style puts 1.2.0 before the tag, the version-label style
            // prefixes 版本号：, and all other styles put v1.2.0 before the tag.
            tvAppVersion1.text = if (
                AgreementState.isClassicStyle() ||
                AgreementState.isSimpleStyle() ||
                AgreementState.isCompactStyle() ||
                AgreementState.isImmersiveStyle() ||
                AgreementState.isMinimalStyle()
            ) {
                "${UrlConfig.versionTag()} v${AppInfo.getVersionName()} ${AdSdk.versionInfo()}"
            } else {
                if (AgreementState.isVersionFirstStyle()) {
                    "${AppInfo.getVersionName()} ${UrlConfig.versionTag()} ${AdSdk.versionInfo()}"
                } else if (AgreementState.isVersionLabelStyle()) {
                    "版本号：${AppInfo.getVersionName()}  ${UrlConfig.versionTag()} ${AdSdk.versionInfo()}"
                } else {
                    "v${AppInfo.getVersionName()} ${UrlConfig.versionTag()} ${AdSdk.versionInfo()}"
                }
            }
            tvAppName2.text = getString(R.string.app_name)
        }


    }

    /**
     * Returns the status bar view of the included title for status-bar handling.
     */
    override fun statusBarView(): View = mDataBinding.includeTitle.vStatusBar
}
