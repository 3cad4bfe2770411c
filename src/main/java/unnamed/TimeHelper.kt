package unnamed

import com.github.gzuliyujiang.wheelpicker.widget.TimeEntity

/**
 * Hour, minute and second pass unchanged to TimeEntity.target.
 */
object TimeHelper {
    /** The time a time wheel starts at. */
    fun toWheelDefault(hour: Int, minute: Int, second: Int): TimeEntity = TimeEntity.target(hour, minute, second)
}
