// Compile-only stand-in for the Pangle/CSJ/GroMore SDK (com.bytedance.sdk.openadsdk.*): no code path of the app reaches it; AdSlot.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class AdSlot {
    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot slot) {
            return this;
        }

        /**
         * Every setter is ignored here, while the real builder carries its values into the slot.
         */
        public AdSlot build() {
            return new AdSlot();
        }
    }
}
