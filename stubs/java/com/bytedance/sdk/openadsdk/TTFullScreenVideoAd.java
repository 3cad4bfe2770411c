// Stand-in for the ad network SDK's full-screen video ad com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
// (never served here).
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.MediationManager;

public interface TTFullScreenVideoAd {
  MediationManager getMediationManager();
}
