// Stand-in for the ad network SDK's eCPM record (price as text, name of the network that served).
package com.bytedance.sdk.openadsdk.mediation;

public interface MediationEcpmInfo {
  String getEcpm();

  String getSdkName();
}
