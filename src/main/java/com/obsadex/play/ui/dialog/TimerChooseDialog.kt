/*
 * A bottom-sheet sleep-timer picker in which an hour/minute wheel records the chosen time in hours
 * and minutes. Confirm either takes the zero branch with a timer-off toast or passes the duration
 * in milliseconds to the PlayerViewModel, then dismisses. The ViewModel comes from a provider
 * scoped to the host activity, so it is the instance that activity holds.
 */
package com.obsadex.play.ui.dialog

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.obsadex.play.databinding.DialogTimerChooseBinding
import com.cssq.base.util.ToastUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import snow.player.SleepTimer
import snow.player.lifecycle.PlayerViewModel
import unnamed.PlayerBinder
import unnamed.TimeHelper
import unnamed.click

class TimerChooseDialog(context: FragmentActivity) : BottomSheetDialog(context) {
    private val playerViewModel: PlayerViewModel =
        ViewModelProvider(context).get(PlayerViewModel::class.java)
    //小时
    private var hours = 0

    //分钟
    private var minutes = 0

    init {
        PlayerBinder.bind(context, playerViewModel)
        val binding = DialogTimerChooseBinding.inflate(LayoutInflater.from(context))
        val timeWheelLayout = binding.timeWheel
        timeWheelLayout.let {
            it.setResetWhenLinkage(false)
            // 自定义时间文本格式化器
            it.setTimeFormatter(TimeFormatter())
            it.setDefaultValue(TimeHelper.toWheelDefault(hours, minutes, 0))
            // 设置时间选择回调
            it.setOnTimeSelectedListener { hour, minute, second -> onTimeSelected(hour, minute, second) }
        }

        binding.tvCancel.click {
            dismiss()
        }
        binding.tvConfirm.click {
            // Both fields stay zero until the wheel reports a selection, so confirming without
            // touching the wheel takes this branch.
            if (hours == 0 && minutes == 0) {
                playerViewModel.G()

                ToastUtil.showShort("设置成功，已经关闭定时")

            } else {
                // Seconds from the wheel are ignored. For 1 hour 30 minutes this gives 3,600,000 +
                // 1,800,000 = 5,400,000 ms, and the 1000L factor makes the sum a Long.
                val millisecond = hours * 3600 * 1000L + minutes * 60 * 1000L
                playerViewModel.y0(millisecond, SleepTimer.b.PAUSE)

                // Hours are left out when zero, so 0 h 45 min reads 45分钟 and 1 h 30 min reads
                // 1小时30分钟.
                val timeTemp = if (hours > 0) {
                    "${hours}小时${minutes}分钟"
                } else {
                    "${minutes}分钟"
                }
                ToastUtil.showShort("设置成功，将于${timeTemp}后自动关闭")
            }
            dismiss()
        }

        setContentView(binding.root)

        window?.let {
            // This lookup runs after setContentView, which places the content inside this
            // container, so the container's default background can be cleared.
            val bottomSheet = it.findViewById<View>(com.cssq.base.R.id.design_bottom_sheet)
            bottomSheet?.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    class TimeFormatter : com.github.gzuliyujiang.wheelpicker.widget.TimeFormatter {
        override fun formatMinute(minute: Int): String {
            return "$minute 分"
        }

        override fun formatHour(hour: Int): String {
            return "$hour 小时"
        }

        override fun formatSecond(second: Int): String {
            return "$second 秒"
        }
    }

    private fun onTimeSelected(hour: Int, minute: Int, second: Int) {
        hours = hour
        minutes = minute
    }
}
