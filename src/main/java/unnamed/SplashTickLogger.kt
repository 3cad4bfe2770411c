/*
 * Logs the remaining splash seconds on each tick; integer division turns 4999 ms into 4.
 */
package unnamed

internal object SplashTickLogger {
    fun logTick(millisUntilFinished: Long) {
        AppLogger.log("CJAdSdk.AdLoad.Splash", "Splash tick left ${millisUntilFinished / 1000} s.")
    }
}
