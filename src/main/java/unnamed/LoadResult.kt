package unnamed

import android.app.Activity

/**
 * What an ad load gives: the ad, or a failure code (-6 for "no ad") with the SDK's message.
 */
sealed class LoadResult {
    class Success(val ad: FeedAdHolder) : LoadResult()

    /**
     * message may be null, so callers should branch on code, such as -6.
     */
    class Failure(val code: Int, val message: String?) : LoadResult()
}

/**
 * Loads one ad for [activity], resuming once with the result.
 */
interface AdLoader {
    suspend fun loadAd(activity: Activity): LoadResult
}
