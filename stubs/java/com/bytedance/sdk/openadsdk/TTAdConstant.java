// Stand-in for the ad network SDK's constants com.bytedance.sdk.openadsdk.TTAdConstant (orientation).
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
  public static final int VERTICAL = 1;

  private TTAdConstant() {
  }
}
