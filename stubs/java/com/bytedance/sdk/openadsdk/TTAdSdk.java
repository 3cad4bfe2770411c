// Stand-in for the ad network SDK's entry point com.bytedance.sdk.openadsdk.TTAdSdk: hands out the
// one ad manager, whose loaders answer "no ad".
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
  private static final TTAdManager MANAGER = new TTAdManager();

  private TTAdSdk() {
  }

  public static TTAdManager getAdManager() {
    return MANAGER;
  }
}
