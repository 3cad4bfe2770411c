/*
 * Asks for an SMS code for the typed number, then sends the number and code to doCheck. When
 * checkResult reports success, the screen opens SetPasswordActivity and closes itself.
 */
package com.obsadex.play.ui.mine.activity

import android.content.Intent
import android.view.View
import com.obsadex.play.base.BusinessBaseActivity
import com.obsadex.play.databinding.ActivityCheckMobileBinding
import com.obsadex.play.ui.mine.viewmodel.CheckMobileViewModel
import com.whcy.musicfree.R
import unnamed.clickNoRepeat

/** Checks the SMS code of the phone number before the password may be changed (SetPasswordActivity). */
class CheckMobileActivity : BusinessBaseActivity<CheckMobileViewModel, ActivityCheckMobileBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_check_mobile

    override fun initView() {
        mDataBinding.includeTitle.tvTitle.text = "验证手机号"
        mDataBinding.includeTitle.ivBack.setOnClickListener { finish() }
        mDataBinding.tvSendCode.clickNoRepeat { mViewModel.doSendCode(mDataBinding.etPhone.text.toString().trim()) }
        mDataBinding.tvConfirm.clickNoRepeat {
            // Both fields are trimmed at tap time, and the view model decides whether they are
            // valid.
            mViewModel.doCheck(mDataBinding.etPhone.text.toString().trim(), mDataBinding.etCode.text.toString().trim())
        }
    }

    override fun initDataObserver() {
        mViewModel.sendCodeResult.observe(this) { showToast("验证码已发送") }
        mViewModel.checkResult.observe(this) {
            startActivity(Intent(this, SetPasswordActivity::class.java))
            // This screen finishes right after starting the next one, so going back from
            // SetPasswordActivity skips the check screen.
            finish()
        }
    }

    override fun statusBarView(): View = mDataBinding.includeTitle.vStatusBar
}
