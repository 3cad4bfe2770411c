package com.obsadex.play.event

/** Posted when the liked songs change, so that lists showing them reload. */
class RefreshListEvent
