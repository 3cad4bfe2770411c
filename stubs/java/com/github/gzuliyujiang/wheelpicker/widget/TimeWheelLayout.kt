// Stand-in for AndroidPicker's TimeWheelLayout (com.github.gzu-liyujiang.AndroidPicker, not served
// on Maven Central): an hour wheel (0-23) and a minute wheel (0-59) as NumberPickers, with the
// members the app calls; its TimeFormatter and TimeEntity sit here too. No seconds column: the
// listener is told second 0.
package com.github.gzuliyujiang.wheelpicker.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.NumberPicker

interface TimeFormatter {
    fun formatHour(hour: Int): String
    fun formatMinute(minute: Int): String
    fun formatSecond(second: Int): String
}

fun interface OnTimeSelectedListener {
    fun onTimeSelected(hour: Int, minute: Int, second: Int)
}

class TimeEntity private constructor(val hour: Int, val minute: Int, val second: Int) {
    companion object {
        @JvmStatic
        fun target(hour: Int, minute: Int, second: Int) = TimeEntity(hour, minute, second)
    }
}

class TimeWheelLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    /**
     * Plain NumberPickers stand in for AndroidPicker's own NumberWheelView wheels, so none of that
     * wheel class's setters exist here.
     */
    val hourWheelView = NumberPicker(context).apply { minValue = 0; maxValue = 23 }
    val minuteWheelView = NumberPicker(context).apply { minValue = 0; maxValue = 59 }
    private var resetWhenLinkage = true
    private var listener: OnTimeSelectedListener? = null

    init {
        orientation = HORIZONTAL
        addView(hourWheelView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(minuteWheelView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        hourWheelView.setOnValueChangedListener { _, _, _ ->
            // Linkage: a new hour starts again from minute 0 unless turned off.
            if (resetWhenLinkage) minuteWheelView.value = 0
            selected()
        }
        minuteWheelView.setOnValueChangedListener { _, _, _ -> selected() }
    }

    fun setResetWhenLinkage(resetWhenLinkage: Boolean) {
        this.resetWhenLinkage = resetWhenLinkage
    }

    fun setTimeFormatter(formatter: TimeFormatter) {
        hourWheelView.displayedValues = Array(24) { formatter.formatHour(it) }
        minuteWheelView.displayedValues = Array(60) { formatter.formatMinute(it) }
    }

    fun setDefaultValue(entity: TimeEntity) {
        hourWheelView.value = entity.hour
        minuteWheelView.value = entity.minute
    }

    fun setOnTimeSelectedListener(listener: OnTimeSelectedListener) {
        this.listener = listener
    }

    private fun selected() = listener?.onTimeSelected(hourWheelView.value, minuteWheelView.value, 0)
}
