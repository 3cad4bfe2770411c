// Stand-in for the ad network SDK's per-ad mediation manager (readiness, eCPM of the winning and the
// shown network, release), as the app reads it through an ad's getMediationManager().
package com.bytedance.sdk.openadsdk.mediation;

public interface MediationManager {
  boolean isReady();

  MediationEcpmInfo getBestEcpm();

  MediationEcpmInfo getShowEcpm();

  void destroy();
}
