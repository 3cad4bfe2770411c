package com.obsadex.play.view

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/** What a list shows when it has nothing: a centred "暂无数据". */
class EmptyView(context: Context) : FrameLayout(context) {
    init {
        addView(TextView(context).apply {
            text = "暂无数据"
            gravity = Gravity.CENTER
            // The padding is in raw pixels, not dp.
            setPadding(0, 96, 0, 96)
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
