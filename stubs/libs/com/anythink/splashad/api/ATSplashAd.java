// Stand-in for the Taku ad SDK (com.anythink.*, not rebuilt here): shows no real ads; ATSplashAd, from the app's calls.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

/** loadAd() delivers onAdLoaded on the main thread; show() reports shown then dismissed, drawing nothing. */
public class ATSplashAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATSplashAdEZListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdEZListener listener, int timeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * The extras are ignored here, while the real SDK passes them along with the load.
     */
    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void loadAd() {
        mainHandler.post(() -> {
            ready = true;
            listener.onAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) return;
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId, 0);
        mainHandler.post(() -> {
            listener.onAdShow(info);
            listener.onAdDismiss(info, new ATSplashAdExtraInfo(ATSplashAdExtraInfo.DISMISS_TYPE_TIMEOVER));
        });
    }
}
