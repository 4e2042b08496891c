// Stand-in for the Taku ad SDK (com.anythink.*, not rebuilt here): shows no real ads; ATInterstitial, from the app's calls.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;

/**
 * load() delivers onInterstitialAdLoaded on the main thread to the listener set by then (the app
 * sets it right after load()); show() plays an interstitial that is not drawn.
 */
public class ATInterstitial {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        mainHandler.post(() -> {
            ready = true;
            if (listener != null) listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        // Every shown ad reports an eCPM of 0, unlike the real SDK, which reports the eCPM of the
        // ad it served.
        ATAdInfo info = new ATAdInfo(placementId, 0);
        mainHandler.post(() -> {
            if (listener == null) return;
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
            listener.onInterstitialAdVideoEnd(info);
            listener.onInterstitialAdClose(info);
        });
    }
}
