/*
 * Looks up ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy once, by reflection, and then tries
 * to switch it on for a given executor. It returns false instead of throwing when the executor is
 * another type, the method is missing or the call fails.
 */
package unnamed

import java.lang.reflect.Method
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor

object ExecutorCompat {
    private val setRemoveOnCancelPolicyMethod: Method? = try {
        ScheduledThreadPoolExecutor::class.java
            .getMethod("setRemoveOnCancelPolicy", java.lang.Boolean.TYPE)
    } catch (ex: Throwable) {
        null
    }

    fun trySetRemoveOnCancelPolicy(executor: Executor): Boolean {
        return try {
            val scheduledExecutor = executor as? ScheduledThreadPoolExecutor ?: return false
            val method = setRemoveOnCancelPolicyMethod ?: return false

            // With the policy on, a cancelled scheduled task leaves the work queue at once instead
            // of staying until its delay ends.
            method.invoke(scheduledExecutor, java.lang.Boolean.TRUE)
            true
        } catch (ex: Throwable) {
            false
        }
    }
}
