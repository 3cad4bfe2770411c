/*
 * Takes the typed phone number and code, trims them and hands them to BindMobileViewModel.
 * doSendCode asks for a code and doBind binds the number. The screen reacts to sendCodeSuccess
 * with a toast and to bindSuccess by closing.
 */
package com.obsadex.play.ui.mine.activity

import android.view.View
import com.obsadex.play.base.BusinessBaseActivity
import com.obsadex.play.databinding.ActivityBindMobileBinding
import com.obsadex.play.ui.mine.viewmodel.BindMobileViewModel
import com.whcy.musicfree.R
import unnamed.clickNoRepeat

/** Binds a phone number to the account with the SMS code sent to it. */
class BindMobileActivity : BusinessBaseActivity<BindMobileViewModel, ActivityBindMobileBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_bind_mobile

    override fun initView() {
        mDataBinding.includeTitle.tvTitle.text = "绑定手机号"
        mDataBinding.includeTitle.ivBack.setOnClickListener { finish() }
        mDataBinding.tvSendCode.clickNoRepeat { mViewModel.doSendCode(mDataBinding.etPhone.text.toString().trim()) }
        mDataBinding.tvConfirm.clickNoRepeat {
            // The number is read again here instead of being remembered from the send step, so the
            // two calls can use different numbers.
            mViewModel.doBind(mDataBinding.etPhone.text.toString().trim(), mDataBinding.etCode.text.toString().trim())
        }
    }

    override fun initDataObserver() {
        mViewModel.sendCodeSuccess.observe(this) { showToast("验证码已发送") }
        // Closing waits for the bindSuccess value, so an error keeps the screen open.
        mViewModel.bindSuccess.observe(this) {
            showToast("绑定成功")
            finish()
        }
    }

    override fun statusBarView(): View = mDataBinding.includeTitle.vStatusBar
}
