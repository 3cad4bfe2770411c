// Stand-in for the ad network SDK's ad manager: every TTAdNative it makes answers each load at once
// with the listener's onError, so the caller goes on to its no-ad branch.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
  static final int NO_AD = -1;
  static final String NO_AD_MESSAGE = "no ad";

  private static final TTAdNative NO_AD_NATIVE = new TTAdNative() {
    @Override
    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
      listener.onError(NO_AD, NO_AD_MESSAGE);
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
      listener.onError(NO_AD, NO_AD_MESSAGE);
    }

    @Override
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
      listener.onError(NO_AD, NO_AD_MESSAGE);
    }
  };

  public TTAdNative createAdNative(Context context) {
    return NO_AD_NATIVE;
  }
}
