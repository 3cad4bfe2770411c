package unnamed

import org.greenrobot.eventbus.EventBus

/** The app's one event bus. */
object EventBusHolder {
    /**
     * The library's process-wide default bus; subscribers must register on this same instance.
     */
    fun getDefault(): EventBus = EventBus.getDefault()
}
