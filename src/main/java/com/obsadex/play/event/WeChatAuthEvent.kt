package com.obsadex.play.event

/** A WeChat answer; [type] 3 is a finished payment. */
class WeChatAuthEvent(val type: Int)
