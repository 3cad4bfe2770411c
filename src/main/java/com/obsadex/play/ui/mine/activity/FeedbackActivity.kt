/*
 * Collects the content and contact text, trims both and sends them to FeedbackViewModel. A value
 * on submitResult shows a thank-you toast and closes the screen.
 */
package com.obsadex.play.ui.mine.activity

import android.view.View
import com.obsadex.play.base.BusinessBaseActivity
import com.obsadex.play.databinding.ActivityFeedbackBinding
import com.obsadex.play.ui.mine.viewmodel.FeedbackViewModel
import com.whcy.musicfree.R
import unnamed.clickNoRepeat

/** Sends the typed content and contact to the server as feedback; closes once it is taken. */
class FeedbackActivity : BusinessBaseActivity<FeedbackViewModel, ActivityFeedbackBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun initView() {
        mDataBinding.includeTitle.tvTitle.text = "意见反馈"
        mDataBinding.includeTitle.ivBack.setOnClickListener { finish() }
        mDataBinding.tvCommit.clickNoRepeat {
            // The fields are read at tap time, and an empty field is passed on as an empty string.
            mViewModel.doCommitContent(
                mDataBinding.etContent.text.toString().trim(),
                mDataBinding.etContact.text.toString().trim()
            )
        }
    }

    override fun initDataObserver() {
        mViewModel.submitResult.observe(this) {
            showToast("提交成功，感谢您的反馈")
            finish()
        }
    }

    override fun statusBarView(): View = mDataBinding.includeTitle.vStatusBar
}
