package com.obsadex.play.ui.login.activity

import android.app.Activity
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.obsadex.play.base.BusinessBaseActivity
import com.obsadex.play.databinding.ActivityLoginBinding
import com.obsadex.play.ui.login.viewmodel.LoginActivityViewModel
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.whcy.musicfree.R
import org.koin.android.ext.android.inject
import unnamed.clickNoRepeat

/**
 * Login: WeChat through the WeChat app (the IWXAPI the app registers), or by phone and SMS code
 * on SmsLoginActivity. Closes once either has signed in.
 */
class LoginActivity : BusinessBaseActivity<LoginActivityViewModel, ActivityLoginBinding>() {
    private val wxApi: IWXAPI by inject()

    /**
     * Registered as a property, so it exists before the activity starts, as the result API
     * requires.
     */
    private val smsLogin = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Only RESULT_OK closes login. Backing out of SMS login leaves this screen open.
        if (it.resultCode == Activity.RESULT_OK) finish()
    }

    override fun getLayoutId(): Int = R.layout.activity_login

    override fun initView() {
        mDataBinding.includeTitle.tvTitle.text = "登录"
        mDataBinding.includeTitle.ivBack.setOnClickListener { finish() }
        mDataBinding.tvWechatLogin.clickNoRepeat { loginByWechat() }
        mDataBinding.tvPhoneLogin.clickNoRepeat {
            smsLogin.launch(android.content.Intent(this, SmsLoginActivity::class.java))
        }
    }

    /** Asks the WeChat app for an auth code; its answer comes back to loginByWechat(code). */
    private fun loginByWechat() {
        // Without the WeChat app the request has nowhere to go, so a toast is shown instead.
        if (!wxApi.isWXAppInstalled) {
            showToast("您还未安装微信客户端")
            return
        }
        val req = SendAuth.Req()
        // snsapi_userinfo asks for the user's profile, not only the openid.
        req.scope = "snsapi_userinfo"
        req.state = "wechat_login"
        // false means the request was never handed over. true only means it was sent, not that
        // login succeeded.
        if (!wxApi.sendReq(req)) showToast("微信登录失败")
    }

    override fun initDataObserver() {
        // Any login result closes this screen, whichever way the login came.
        mViewModel.loginResult.observe(this) {
            showToast("登录成功")
            finish()
        }
    }

    override fun statusBarView(): View = mDataBinding.includeTitle.vStatusBar
}
