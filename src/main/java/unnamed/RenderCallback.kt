package unnamed

/**
 * What a renderer reports about the ad it shows. [onFinished] ends the ad's flow, whether it was
 * closed, timed out or could not be shown.
 */
interface RenderCallback {
    /**
     * These three do nothing by default, so a renderer reports only what applies to it.
     */
    fun onShown(ad: FeedAdHolder, duration: Int, displayMillis: Int) {}

    fun onAdClick(ad: FeedAdHolder) {}

    fun onError(code: Int, msg: String) {}

    /**
     * The one required member, since every way the flow ends must report here.
     */
    fun onFinished(ad: FeedAdHolder)
}

/**
 * A reward ad's callback: [onReward] when the reward is earned, [onResult] with a failure code
 * (200 counts as a reward) when it is not.
 */
interface RewardRenderCallback : RenderCallback {
    fun onReward()

    fun onResult(code: Int)
}

/** The listener type that [AdRenderer] renders for. */
typealias AdRenderListener = RenderCallback
