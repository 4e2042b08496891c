/*
 * Reports whether the active network is connected, either at all or over Wi-Fi, through
 * ConnectivityManager and App.getContext(). Calling it before App.onCreate fails, because the
 * context is still null then.
 */
package com.selnevia.app.main.kit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selnevia.app.main.App;

/** Connection state of the app's context. */
public class NetworkUtils {
    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which both checks below treat as not connected.
        return cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        // Requires a live connection whose type is Wi-Fi; mobile data gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
