package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Created on first access and shared; SimpleDateFormat is not thread-safe, so it must not be used
 * from several threads at once.
 */
private val dateFormatProvider = lazy { SimpleDateFormat("yyyy-MM-dd", Locale.CHINA) }

// true when the given time falls on the current calendar day
fun isSameDay(timeMillis: Long): Boolean {
    var ret = false
    val c = Calendar.getInstance()
    c.timeInMillis = timeMillis
    val year = c[Calendar.YEAR]
    val day = c[Calendar.DAY_OF_YEAR]
    c.timeInMillis = System.currentTimeMillis()
    val year1 = c[Calendar.YEAR]
    val day1 = c[Calendar.DAY_OF_YEAR]
    // Both year and day of year must match in the default time zone; the same day number in
    // another year is not the same day.
    if (year == year1 && day == day1) {
        ret = true
    }
    return ret
}

// the current time moved one day ahead
fun getTomorrowStartMillis(): Long {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = System.currentTimeMillis()
    // Time of day is kept and month ends roll over, for example Jan 31 15:30 becomes Feb 1 15:30.
    calendar.add(Calendar.DAY_OF_MONTH, 1)
    return calendar.timeInMillis
}
