package com.cssq.base.base

import android.view.ViewGroup
import unnamed.FeedAdHolder

/**
 * The ad calls a screen makes; the activity runs them through the app's ad flow and a fragment
 * hands them to its activity.
 */
interface AdBridgeInterface {
    /**
     * Every callback defaults to a no-op, so a caller passes only the ones it needs.
     */
    fun adStartFeed(
        adContainer: ViewGroup,
        onAdLoaded: (FeedAdHolder) -> Unit = {},
        onAdFinished: () -> Unit = {},
    )

    fun adStartInterstitial(onAdFinished: () -> Unit = {})

    fun startRewardVideoAD(accurateAD: Boolean, onSuccess: () -> Unit = {}, onInvalid: (Int) -> Unit = {})
}
