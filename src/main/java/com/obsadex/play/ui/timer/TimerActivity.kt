/*
 * Binds an activity-scoped PlayerViewModel, fills the choice list through SleepTimerChoices, and
 * shows the timer state from the string that the view model's X() posts.
 */
package com.obsadex.play.ui.timer

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.cssq.base.base.BaseViewModel
import com.obsadex.play.base.BusinessBaseActivity
import com.obsadex.play.databinding.ActivityTimerBinding
import com.obsadex.play.ui.play.adapter.SetTimerAdapter
import com.whcy.musicfree.R
import snow.player.lifecycle.PlayerViewModel
import unnamed.PlayerBinder

/** The sleep timer: pick how long playback goes on (or off), and see the time left. */
class TimerActivity : BusinessBaseActivity<BaseViewModel<*>, ActivityTimerBinding>() {
    private val playerViewModel by lazy { ViewModelProvider(this)[PlayerViewModel::class.java] }
    private val setTimerAdapter by lazy { SetTimerAdapter() }

    override fun getLayoutId(): Int = R.layout.activity_timer

    override fun initView() {
        // The view model is scoped to this activity, so this call, SleepTimerChoices.attach and
        // the observer below all work on the one instance.
        PlayerBinder.bind(this, playerViewModel)
        mDataBinding.includeTitle.tvTitle.text = "定时关闭"
        mDataBinding.includeTitle.ivBack.setOnClickListener { finish() }
        mDataBinding.rvTimer.layoutManager = LinearLayoutManager(this)
        mDataBinding.rvTimer.adapter = setTimerAdapter
        SleepTimerChoices.attach(setTimerAdapter, playerViewModel)
    }

    override fun initDataObserver() {
        playerViewModel.X().observe(this) {
            // "00:00" means no timer and shows 定时未开启 (timer off). Any other value, e.g. "12:30",
            // shows "12:30 后暂停播放" (playback pauses after 12:30).
            mDataBinding.tvTimerLeft.text = if (it == "00:00") "定时未开启" else "$it 后暂停播放"
        }
    }

    override fun statusBarView(): View = mDataBinding.includeTitle.vStatusBar
}
