// Stand-in for the ad network SDK's mediation options com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
// and its builder: keeps what the loaders set.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
  private boolean muted;
  private float volume = 1f;
  private boolean bidNotify;

  public static class Builder {
    private final MediationAdSlot slot = new MediationAdSlot();

    public Builder setMuted(boolean muted) {
      slot.muted = muted;
      return this;
    }

    public Builder setVolume(float volume) {
      slot.volume = volume;
      return this;
    }

    public Builder setBidNotify(boolean bidNotify) {
      slot.bidNotify = bidNotify;
      return this;
    }

    public MediationAdSlot build() {
      return slot;
    }
  }
}
