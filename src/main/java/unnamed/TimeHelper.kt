package unnamed

import com.github.gzuliyujiang.wheelpicker.widget.TimeEntity
import com.github.gzuliyujiang.wheelpicker.widget.TimeFormatter

/** The time wheel's text formatter (hour, minute and second labels). */
typealias TimeTextFormatter = TimeFormatter

object TimeHelper {
    /** The time a time wheel starts at. */
    fun toWheelDefault(hour: Int, minute: Int, second: Int): TimeEntity = TimeEntity.target(hour, minute, second)
}
