// Compile-only stand-in for the Pangle/CSJ/GroMore SDK (com.bytedance.sdk.openadsdk.*): no code path of the app reaches it; TTFullScreenVideoAd.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public interface TTFullScreenVideoAd {
    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    MediationBaseManager getMediationManager();

    void showFullScreenVideoAd(Activity activity);
}
