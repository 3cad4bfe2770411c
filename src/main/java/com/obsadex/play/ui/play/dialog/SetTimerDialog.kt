/*
 * Hosts the shared sleep-timer rows in a bottom sheet: it creates its own PlayerViewModel, binds
 * it through PlayerBinder, lists SleepTimerChoices in a vertical RecyclerView and dismisses once a
 * row is chosen.
 */
package com.obsadex.play.ui.play.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obsadex.play.databinding.FragmentDialogSetTimerBinding
import com.obsadex.play.ui.play.adapter.SetTimerAdapter
import com.obsadex.play.ui.timer.SleepTimerChoices
import snow.player.lifecycle.PlayerViewModel
import unnamed.PlayerBinder

/** The sleep timer as a bottom sheet, opened from RingBillDialog: a tap on a row sets it and closes. */
class SetTimerDialog : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentDialogSetTimerBinding.inflate(inflater, container, false)
        // This model is scoped to the dialog, not to the activity, so each opening gets a fresh
        // model that the next line binds.
        val playerViewModel = ViewModelProvider(this)[PlayerViewModel::class.java]
        PlayerBinder.bind(requireContext(), playerViewModel)
        val setTimerAdapter = SetTimerAdapter()
        binding.rvTimer.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTimer.adapter = setTimerAdapter
        // The dismiss callback runs after the chosen row is saved and the timer call is made, so
        // the sheet closes on any tap, including row 0.
        SleepTimerChoices.attach(setTimerAdapter, playerViewModel) { dismiss() }
        return binding.root
    }
}
