/*
 * SetActivity sets the title and back button, then hands the shared row wiring to initSetRows.
 * WQSettingActivity uses the same wiring on its own layout. initSetRows opens the account and
 * about screens, shows the agreement pages in WebViewActivity, and observes logoutResult. Because
 * each row is looked up by id and skipped if absent, a layout may leave any row out.
 */
package com.obsadex.play.ui.mine.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.obsadex.play.base.BusinessBaseActivity
import com.obsadex.play.databinding.ActivitySetBinding
import com.obsadex.play.ui.mine.viewmodel.SetActivityViewModel
import com.obsadex.play.ui.web.WebViewActivity
import com.whcy.musicfree.R
import unnamed.UrlConfig
import unnamed.clickNoRepeat

/** Settings: the account rows (bind phone, change password), the agreement pages, about, logout. */
class SetActivity : BusinessBaseActivity<SetActivityViewModel, ActivitySetBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_set

    override fun initView() {
        mDataBinding.includeTitle.tvTitle.text = "设置"
        mDataBinding.includeTitle.ivBack.setOnClickListener { finish() }
        // The activity is passed twice: once as the Activity that starts screens and finishes, and
        // once as the LifecycleOwner for the logout observer.
        initSetRows(this, this, mViewModel, mDataBinding.root)
    }

    override fun statusBarView(): View = mDataBinding.includeTitle.vStatusBar
}

/**
 * Wires the rows that the settings layouts share, each found by id: logging out registers a
 * tourist through [viewModel] and closes [activity].
 */
fun initSetRows(activity: Activity, owner: LifecycleOwner, viewModel: SetActivityViewModel, root: View) {
    // findViewById returns null for an id the layout does not contain, so that row is simply not
    // wired.
    root.findViewById<View>(R.id.tvBindMobile)?.clickNoRepeat {
        activity.startActivity(Intent(activity, BindMobileActivity::class.java))
    }
    root.findViewById<View>(R.id.tvChangePassword)?.clickNoRepeat {
        activity.startActivity(Intent(activity, CheckMobileActivity::class.java))
    }
    root.findViewById<View>(R.id.tvUserAgreement)?.clickNoRepeat {
        // The URL comes from UrlConfig each time the row is tapped.
        WebViewActivity.start(activity, UrlConfig.userAgreementUrl())
    }
    root.findViewById<View>(R.id.tvPrivacyPolicy)?.clickNoRepeat {
        WebViewActivity.start(activity, UrlConfig.privacyPolicyUrl())
    }
    root.findViewById<View>(R.id.tvAbout)?.clickNoRepeat {
        activity.startActivity(Intent(activity, AboutActivity::class.java))
    }
    // The tap only starts the logout. The toast and closing wait for logoutResult.
    root.findViewById<View>(R.id.tvLogout)?.clickNoRepeat { viewModel.logout() }
    // The observer is tied to owner, so each call of initSetRows adds one observer for that
    // owner's lifecycle.
    viewModel.logoutResult.observe(owner) {
        com.cssq.base.util.ToastUtil.showShort("已退出登录")
        // Only the activity passed in is finished.
        activity.finish()
    }
}
