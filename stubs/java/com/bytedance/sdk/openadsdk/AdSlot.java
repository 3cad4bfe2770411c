// Stand-in for the ad network SDK's request description com.bytedance.sdk.openadsdk.AdSlot and its
// builder: keeps what the loaders set.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

/**
 * Unlike the SDK's AdSlot, this one has no getters, so the values the builder sets can't be read
 * back.
 */
public class AdSlot {
  private String codeId;
  private float expressWidthDp;
  private float expressHeightDp;
  private int imageWidth;
  private int imageHeight;
  private int adCount = 1;
  private int orientation = TTAdConstant.VERTICAL;
  private MediationAdSlot mediationAdSlot;

  public static class Builder {
    private final AdSlot slot = new AdSlot();

    public Builder setCodeId(String codeId) {
      slot.codeId = codeId;
      return this;
    }

    public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
      slot.expressWidthDp = widthDp;
      slot.expressHeightDp = heightDp;
      return this;
    }

    public Builder setImageAcceptedSize(int width, int height) {
      slot.imageWidth = width;
      slot.imageHeight = height;
      return this;
    }

    public Builder setAdCount(int count) {
      slot.adCount = count;
      return this;
    }

    public Builder setOrientation(int orientation) {
      slot.orientation = orientation;
      return this;
    }

    public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
      slot.mediationAdSlot = mediationAdSlot;
      return this;
    }

    public AdSlot build() {
      return slot;
    }
  }
}
