/*
 * Sends the trimmed phone number to the view model for a code, then logs in with the number and
 * the code. The screen reacts only to the view model's LiveData results: sendMsgResult shows a
 * toast, and loginResult sets RESULT_OK and closes.
 */
package com.obsadex.play.ui.login.activity

import android.app.Activity
import android.view.View
import com.obsadex.play.base.BusinessBaseActivity
import com.obsadex.play.databinding.ActivitySmsLoginBinding
import com.obsadex.play.ui.login.viewmodel.SmsLoginActivityViewModel
import com.whcy.musicfree.R
import unnamed.clickNoRepeat

/** Login by phone number and the SMS code the server sends to it; answers RESULT_OK once in. */
class SmsLoginActivity : BusinessBaseActivity<SmsLoginActivityViewModel, ActivitySmsLoginBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_sms_login

    override fun initView() {
        mDataBinding.includeTitle.tvTitle.text = "手机号登录"
        mDataBinding.includeTitle.ivBack.setOnClickListener { finish() }
        mDataBinding.tvSendCode.clickNoRepeat {
            // The field is read at tap time, so editing the number after sending a code changes
            // what login uses.
            mViewModel.sendMsg(mDataBinding.etPhone.text.toString().trim())
        }
        mDataBinding.tvLogin.clickNoRepeat {
            mViewModel.login(mDataBinding.etPhone.text.toString().trim(), mDataBinding.etCode.text.toString().trim())
        }
    }

    override fun initDataObserver() {
        mViewModel.sendMsgResult.observe(this) { showToast("验证码已发送") }
        mViewModel.loginResult.observe(this) {
            showToast("登录成功")
            // The result must be set before finish(). LoginActivity's launcher closes itself only
            // when it receives RESULT_OK.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun statusBarView(): View = mDataBinding.includeTitle.vStatusBar
}
