/*
 * Shows the lyric of the playing song: the text comes from the activity-scoped PlayMusicViewModel,
 * and progress comes from a fragment-scoped PlayerViewModel bound in initVar. LrcView receives
 * both.
 */
package com.obsadex.play.ui.play.fragment

import androidx.lifecycle.ViewModelProvider
import com.cssq.base.base.AdBaseLazyFragment
import com.cssq.base.base.BaseViewModel
import com.obsadex.play.databinding.FragmentLyricBinding
import com.obsadex.play.ui.play.viewmodel.PlayMusicViewModel
import com.whcy.musicfree.R
import snow.player.lifecycle.PlayerViewModel
import unnamed.PlayerBinder

/**
 * The lyric page of PlayMusicActivity: the lines of the playing song's LRC file, the line at the
 * playing time shown.
 */
class LyricFragment : AdBaseLazyFragment<BaseViewModel<*>, FragmentLyricBinding>() {
    private val playerViewModel by lazy {
        ViewModelProvider(this).get(PlayerViewModel::class.java)
    }
    /**
     * Taken from the activity so that this page sees the lyric that
     * PlayMusicViewModel.fetchPlayUrl loads for the shown song.
     */
    private val playMusicViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PlayMusicViewModel::class.java)
    }

    override fun getLayoutId() = R.layout.fragment_lyric

    override fun initVar() {
        super.initVar()
        PlayerBinder.bind(requireContext(), playerViewModel)
    }

    override fun initView() {
    }

    override fun initDataObserver() {
        playMusicViewModel.lyric.observe(this) {
            mDataBinding.lrcView.loadLrc(it)
            // A newly loaded lyric is moved at once to the current progress, using 0 when none is
            // known yet, instead of waiting for the next tick.
            mDataBinding.lrcView.updateTime((playerViewModel.O().value ?: 0) * 1000L)
        }
        // O() is the progress in whole seconds.
        playerViewModel.O().observe(this) {
            // Ticks that arrive before a lyric is loaded are skipped; the lyric observer above
            // catches up when the lyric arrives.
            if (mDataBinding.lrcView.hasLrc()) mDataBinding.lrcView.updateTime(it * 1000L)
        }
    }

    companion object {
        fun newInstance() = LyricFragment()
    }
}
