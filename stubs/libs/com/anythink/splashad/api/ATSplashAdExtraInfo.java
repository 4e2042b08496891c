// Stand-in for the Taku ad SDK (com.anythink.*, not rebuilt here): shows no real ads; ATSplashAdExtraInfo, from the app's calls.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
    /** The splash ran its full time and closed by itself (the only way the stand-in closes). */
    public static final int DISMISS_TYPE_TIMEOVER = 1;

    private final int dismissType;

    public ATSplashAdExtraInfo(int dismissType) {
        this.dismissType = dismissType;
    }

    public int getDismissType() {
        return dismissType;
    }
}
