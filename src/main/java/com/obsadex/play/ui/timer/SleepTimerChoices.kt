package com.obsadex.play.ui.timer

import com.cssq.base.util.MMKVUtil
import com.cssq.base.util.ToastUtil
import com.obsadex.play.ui.play.adapter.SetTimerAdapter
import snow.player.SleepTimer
import snow.player.lifecycle.PlayerViewModel

/**
 * The sleep timer's rows, shared by TimerActivity and SetTimerDialog; row 0 turns it off. The
 * chosen row is kept under "KEY_SET_POSITION", which the mini player sets back to 0 at the end.
 */
object SleepTimerChoices {
    val minutes = listOf(0, 10, 20, 30, 45, 60, 90)
    /**
     * 0 reads as off and the others as minutes, so 45 becomes "45分钟".
     */
    val labels = minutes.map { if (it == 0) "不开启" else "${it}分钟" }

    /** Fills [adapter] with the rows, the kept one selected while the timer runs, and sets the timer on a tap, then runs [onChosen]. */
    fun attach(adapter: SetTimerAdapter, playerViewModel: PlayerViewModel, onChosen: () -> Unit = {}) {
        adapter.setList(labels)
        // With the timer stopped, row 0 shows selected whatever row was kept; the kept row counts
        // only while a timer runs.
        val running = (playerViewModel.U().value ?: 0) > 0
        adapter.setSelectedPosition(if (running) MMKVUtil.get("KEY_SET_POSITION", 0) as Int else 0)
        adapter.setOnItemClickListener { _, _, position ->
            adapter.setSelectedPosition(position)
            choose(playerViewModel, position)
            onChosen()
        }
    }

    fun choose(playerViewModel: PlayerViewModel, position: Int) {
        MMKVUtil.save("KEY_SET_POSITION", position)
        // Row 0 cancels rather than starting a zero-length timer.
        if (minutes[position] == 0) {
            playerViewModel.G()
            ToastUtil.showShort("设置成功，已经关闭定时")
        } else {
            // Minutes to milliseconds: 45 × 60 × 1000 = 2,700,000.
            playerViewModel.y0(minutes[position] * 60 * 1000L, SleepTimer.b.PAUSE)
            ToastUtil.showShort("设置成功，将于${labels[position]}后自动关闭")
        }
    }
}
