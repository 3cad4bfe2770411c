/*
 * A shared view model that carries one-shot close requests and holds the latest initial-argument
 * Bundle, each update sent from viewModelScope.
 */
package com.obsadex.play.ui

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.cssq.base.base.BaseRepository
import com.cssq.base.base.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class StubViewModel : BaseViewModel<BaseRepository>(){
    /**
     * With no replay or buffer, a value emitted while nothing is collecting is dropped, so an
     * observer must already be collecting closeSignal for a close to take effect.
     */
    private val closeRequests = MutableSharedFlow<String>()
    val closeSignal: SharedFlow<String> = closeRequests.asSharedFlow()

    /**
     * Starts at null until saveInitArgs runs; a StateFlow skips an emission equal to its current
     * value.
     */
    private val initArgsRequests = MutableStateFlow<Bundle?>(null)
    private val initArgsSignal: StateFlow<Bundle?> = initArgsRequests.asStateFlow()

    fun close() {
        viewModelScope.launch {
            // The empty string has no meaning of its own; only the arrival of an emission matters.
            closeRequests.emit("")
        }
    }

    fun saveInitArgs(initArgs: Bundle?) {
        viewModelScope.launch {
            initArgsRequests.emit(initArgs)
        }
    }
}
