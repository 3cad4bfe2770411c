// Stand-in for the ad network SDK's feed ad com.bytedance.sdk.openadsdk.TTFeedAd (never served here).
package com.bytedance.sdk.openadsdk;

import android.view.View;
import com.bytedance.sdk.openadsdk.mediation.MediationManager;

public interface TTFeedAd {
  View getAdView();

  void destroy();

  MediationManager getMediationManager();
}
