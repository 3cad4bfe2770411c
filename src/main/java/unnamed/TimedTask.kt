package unnamed

abstract class TimedTask(
    @JvmField
    var timeNanos: Long,

    @JvmField
    var taskContext: TaskMode,
) : Runnable {

    /**
     * The no-argument form starts at time zero with the default task mode.
     */
    constructor() : this(0L, DEFAULT_TASK_MODE)

}
