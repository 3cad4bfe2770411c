package com.obsadex.play.ui.mine.activity

import android.view.View
import com.obsadex.play.base.BusinessBaseActivity
import com.obsadex.play.databinding.ActivitySetWykBinding
import com.obsadex.play.ui.mine.viewmodel.SetActivityViewModel
import com.whcy.musicfree.R

/** The settings screen of the WQ "Me" page: the same rows as SetActivity on its own layout. */
class WQSettingActivity : BusinessBaseActivity<SetActivityViewModel, ActivitySetWykBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_set_wyk

    override fun initView() {
        mDataBinding.includeTitle.tvTitle.text = "设置"
        mDataBinding.includeTitle.ivBack.setOnClickListener { finish() }
        // Row ids are looked up in this layout. Rows it lacks are left unwired.
        initSetRows(this, this, mViewModel, mDataBinding.root)
    }

    override fun statusBarView(): View = mDataBinding.includeTitle.vStatusBar
}
