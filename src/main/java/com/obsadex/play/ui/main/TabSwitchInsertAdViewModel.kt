/*
 * Tracks, for each tab position, whether an insert ad may still be shown. Positions with no entry
 * default to true, and setAdShown records a result. Each time the app returns to the foreground
 * the map is wiped, leaving only the current position marked false.
 */
package com.obsadex.play.ui.main

import android.util.SparseBooleanArray
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TabSwitchInsertAdViewModel : ViewModel() {

    private val shownStates = SparseBooleanArray(4)
    private var currentPosition = 0 // 记录当前位置

    init {
        // 监听应用生命周期状态
        viewModelScope.launch {
            // currentStateFlow emits the current state on collection, so the reset also runs at
            // once if the app is already resumed.
            ProcessLifecycleOwner.get().lifecycle.currentStateFlow.collectLatest { status ->
                if (status.isAtLeast(Lifecycle.State.RESUMED)) {
                    // 应用回到前台时重置状态
                    resetShownAds()
                }
            }
        }
    }

    private fun resetShownAds() {
        shownStates.clear()
        // 当前位置标记为不展示
        if (currentPosition >= 0) {
            shownStates.put(currentPosition, false)
        }
    }

    fun shouldShowAd(position: Int): Boolean {
        return shownStates[position, true]
    }

    fun setCurrentPosition(position: Int) {
        currentPosition = position
    }

    fun setAdShown(position: Int, shown: Boolean) {
        shownStates.put(position, shown)
    }
}
