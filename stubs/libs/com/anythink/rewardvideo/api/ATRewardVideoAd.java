// Stand-in for the Taku ad SDK (com.anythink.*, not rebuilt here): shows no real ads; ATRewardVideoAd, from the app's calls.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

/** load() delivers onRewardedVideoAdLoaded on the main thread; show() plays a video that is not drawn. */
public class ATRewardVideoAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * The extras are ignored here, while the real SDK passes them along with the load.
     */
    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void load() {
        mainHandler.post(() -> {
            ready = true;
            if (listener != null) listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId, 0);
        mainHandler.post(() -> {
            if (listener == null) return;
            listener.onRewardedVideoAdPlayStart(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
