package com.obsadex.play.event

/** Posted when the queue that starts playing is local music (true) or songs from the server (false). */
class LocalMusicEvent(val isLocalMusic: Boolean)
