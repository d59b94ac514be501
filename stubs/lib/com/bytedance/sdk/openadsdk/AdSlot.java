// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), written from the app's calls:
// it has no ads, every load answers through the listener's onError.
package com.bytedance.sdk.openadsdk;

/**
 * What an ad load asks for.
 */
public class AdSlot {
    /**
     * These values are only stored: nothing here reads them and the loads ignore the slot, while
     * the SDK sends them with the ad request.
     */
    private String codeId;
    private boolean supportDeepLink;
    private int adCount = 1;
    private float expressWidth;
    private float expressHeight;
    private String userId;
    private int orientation = TTAdConstant.VERTICAL;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            slot.supportDeepLink = support;
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setUserID(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
