package com.obsadex.play.ui.article

import android.view.ViewGroup
import com.cssq.base.base.BaseLazyFragment
import unnamed.FeedAdHolder

/**
 * The article screens' feed-ad call: configureFeedView runs when an ad view is ready, onExposed
 * when the feed flow is over.
 */
internal fun BaseLazyFragment<*, *>.adStartFeed(
    feedContainer: ViewGroup,
    configureFeedView: (FeedAdHolder) -> Unit,
    onExposed: () -> Unit,
) = adStartFeed(feedContainer, onAdLoaded = configureFeedView, onAdFinished = onExposed)
