package com.obsadex.play.ui.main

import com.obsadex.play.ui.mymusic.MyMusicFragment
import com.obsadex.play.ui.mymusic.MyPlayListFragment

// The main screen builds every tab with newInstance(); these tabs are made by their own factories.

fun MyMusicFragment.Companion.newInstance(): MyMusicFragment = create()

fun MyPlayListFragment.Companion.newInstance(): MyPlayListFragment = createFragment()

