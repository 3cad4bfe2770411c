package com.obsadex.play.ui.play.activity

import androidx.lifecycle.ViewModelProvider
import com.obsadex.play.ui.play.viewmodel.PlayMusicViewModel

// What the helpers of PlayMusicActivity call on it.

/** The screen's PlayMusicViewModel, the one its pages share. */
internal fun PlayMusicActivity.requireViewModel(): PlayMusicViewModel =
    ViewModelProvider(this).get(PlayMusicViewModel::class.java)

/**
 * Each companion form only forwards to the member on the given activity, so both return the same
 * instance or value.
 */
internal fun PlayMusicActivity.Companion.requireViewModel(activity: PlayMusicActivity) = activity.requireViewModel()

internal fun PlayMusicActivity.Companion.getPlayerViewModel(activity: PlayMusicActivity) = activity.getPlayerViewModel()

/** Steps the play mode on once and gives the new mode's icon. */
internal fun PlayMusicActivity.Companion.getNextPlayModeRes(activity: PlayMusicActivity) = activity.getNextPlayModeRes()

/** The icon of the current play mode. */
internal fun PlayMusicActivity.Companion.getPlayModeIconRes(activity: PlayMusicActivity) = activity.getPlayModeIconRes()
