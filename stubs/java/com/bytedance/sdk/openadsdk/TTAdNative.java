// Stand-in for the ad network SDK's loader interface com.bytedance.sdk.openadsdk.TTAdNative and the
// two listeners that the app's feed and interstitial loaders implement.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface TTAdNative {
  void loadFeedAd(AdSlot slot, FeedAdListener listener);

  void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener);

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
}
