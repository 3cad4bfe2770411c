/*
 * Reads both password fields and passes them to updatePassword. When passwordResult reports
 * success, the screen shows a toast and closes.
 */
package com.obsadex.play.ui.mine.activity

import android.view.View
import com.obsadex.play.base.BusinessBaseActivity
import com.obsadex.play.databinding.ActivitySetPasswordBinding
import com.obsadex.play.ui.mine.viewmodel.SetPasswordViewModel
import com.whcy.musicfree.R
import unnamed.clickNoRepeat

/** Sets a new password, typed twice. */
class SetPasswordActivity : BusinessBaseActivity<SetPasswordViewModel, ActivitySetPasswordBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_set_password

    override fun initView() {
        mDataBinding.includeTitle.tvTitle.text = "修改密码"
        mDataBinding.includeTitle.ivBack.setOnClickListener { finish() }
        mDataBinding.tvConfirm.clickNoRepeat {
            // Unlike the other forms, these fields are not trimmed, so spaces typed at either end
            // are part of the passwords passed on.
            mViewModel.updatePassword(mDataBinding.etPassword1.text.toString(), mDataBinding.etPassword2.text.toString())
        }
    }

    override fun initDataObserver() {
        mViewModel.passwordResult.observe(this) {
            showToast("密码修改成功")
            finish()
        }
    }

    override fun statusBarView(): View = mDataBinding.includeTitle.vStatusBar
}
