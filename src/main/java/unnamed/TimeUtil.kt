package unnamed

object TimeUtil {
    /** True once the stored due time (epoch millis) has come. */
    fun isReportDue(dueTime: Long): Boolean = System.currentTimeMillis() >= dueTime

    /**
     * Wall-clock epoch millis, the same scale isReportDue compares against.
     */
    fun now(): Long = System.currentTimeMillis()
}
