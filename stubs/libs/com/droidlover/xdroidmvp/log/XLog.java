// Stand-in for the XDroidMvp library (not served by any registry): XLog, written from the app's calls.
package com.droidlover.xdroidmvp.log;

import android.util.Log;

public class XLog {
    private static final String TAG = "XLog";

    public static void e(String msg, Object... args) {
        Log.e(TAG, args.length > 0 ? String.format(msg, args) : msg);
    }
}
