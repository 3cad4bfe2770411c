package unnamed

import java.util.concurrent.CancellationException

/**
 * Job that also exposes a cancellation cause for its child jobs.
 */
interface ReceiveChannelJob : Job {

    fun getChildJobCancellationCause() : CancellationException
}
