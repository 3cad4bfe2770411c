// Stand-in for the ad network SDK's loader interface com.bytedance.sdk.openadsdk.TTAdNative and the
// listeners that the app's feed, interstitial and reward loaders implement.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface TTAdNative {
  void loadFeedAd(AdSlot slot, FeedAdListener listener);

  void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener);

  void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener);

  interface FeedAdListener {
    void onError(int code, String message);

    void onFeedAdLoad(List<TTFeedAd> ads);
  }

  interface FullScreenVideoAdListener {
    void onError(int code, String message);

    void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

    void onFullScreenVideoCached();

    void onFullScreenVideoCached(TTFullScreenVideoAd ad);
  }

  interface RewardVideoAdListener {
    void onError(int code, String message);

    void onRewardVideoAdLoad(TTRewardVideoAd ad);

    void onRewardVideoCached(TTRewardVideoAd ad);
  }
}
