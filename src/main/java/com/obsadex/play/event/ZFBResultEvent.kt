package com.obsadex.play.event

/** An Alipay payment answer. */
class ZFBResultEvent
