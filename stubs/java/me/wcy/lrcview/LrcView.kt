// Stand-in for the LrcView lyric view (not served by any registry reached here): it reads the
// text of an LRC file and shows the line whose time the playback has reached.
package me.wcy.lrcview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows one line at a time as plain text, whereas the library's LrcView draws the whole lyric list
 * and scrolls it.
 */
class LrcView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /** The timed lines, by time in milliseconds. */
    private var lines: List<Pair<Long, String>> = emptyList()

    init {
        gravity = Gravity.CENTER
    }

    /** Takes the LRC text ("[mm:ss.xx]line" each); tags without a time ([ti:], [ar:]) are skipped. */
    fun loadLrc(lrcText: String?) {
        lines = (lrcText ?: "").lines().flatMap { raw ->
            val times = TIME.findAll(raw).toList()
            val words = raw.substring(times.lastOrNull()?.range?.last?.plus(1) ?: 0).trim()
            times.map { match ->
                val (minutes, seconds, fraction) = match.destructured
                val millis = fraction.padEnd(3, '0').take(3).toLong()
                (minutes.toLong() * 60 + seconds.toLong()) * 1000 + millis to words
            }
        }.sortedBy { it.first }
        text = lines.firstOrNull()?.second ?: ""
    }

    fun hasLrc() = lines.isNotEmpty()

    /** Shows the last line whose time is not after time (ms). */
    fun updateTime(time: Long) {
        text = lines.lastOrNull { it.first <= time }?.second ?: lines.firstOrNull()?.second ?: ""
    }

    private companion object {
        val TIME = Regex("""\[(\d+):(\d{1,2})(?:[.:](\d{1,3}))?]""")
    }
}
