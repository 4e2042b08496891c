// Stand-in for the Taku ad SDK (com.anythink.*, not rebuilt here): shows no real ads; ATSDK, from the app's calls.
package com.anythink.core.api;

import android.content.Context;

/** Nothing to set up: the stand-in ads need no account. */
public class ATSDK {
    public static void init(Context context, String appId, String appKey) {
    }

    public static void start() {
    }
}
