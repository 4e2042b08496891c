// Compile-only stand-in for the Pangle/CSJ/GroMore SDK (com.bytedance.sdk.openadsdk.*): no code path of the app reaches it; CSJSplashAd.
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public interface CSJSplashAd {
    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    void setSplashAdListener(SplashAdListener listener);

    MediationBaseManager getMediationManager();

    void showSplashView(ViewGroup container);
}
